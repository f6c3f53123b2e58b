/*
 * Gson TypeToken subclass that captures List<User>, so a JSON array can be parsed into a typed
 * user list.
 */
package net.tellefen.qs.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.tellefen.qs.entityno.User;

class RegistFHelloUserListType extends TypeToken<List<User>> {

    final RegistFHelloActivity activity;

    RegistFHelloUserListType(RegistFHelloActivity activity) {
        this.activity = activity;
    }
}
