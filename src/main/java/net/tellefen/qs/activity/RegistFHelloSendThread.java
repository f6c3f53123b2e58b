/*
 * Background thread that turns RegistFHelloActivity's users into one batch of Hello entries and
 * queues it as a single ApiRequest tagged with this thread. A user is included only when
 * getGreeting returns non-null for its index. The same loop collects the recipient names that the
 * success listener reports.
 */
package net.tellefen.qs.activity;

import com.google.gson.Gson;

import java.util.ArrayList;

import net.tellefen.qs.entityno.Hello;
import net.tellefen.qs.entityno.Hellos;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

class RegistFHelloSendThread extends Thread {

    final RegistFHelloActivity activity;

    RegistFHelloSendThread(RegistFHelloActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        ArrayList<String> userNames = new ArrayList<String>();
        Hellos hellos = new Hellos();
        for (int i = 0; i < activity.users.size(); i++) {
            if (activity.getGreeting(i) != null) {

                Hello hello = new Hello();
                hello.to_user = activity.users.get(i).getUser_name();
                userNames.add(hello.to_user);
                hello.ac = "3";
                // The number is the 1-based position in the full user list, not in the batch. If
                // only users 0 and 2 have greetings, they are numbered "1" and "3".
                hello.hello_no = "" + (i + 1);
                hello.content = activity.getGreeting(i);
                hellos.getHellos().add(hello);
            }
        }
        try {
            Gson gson = new Gson();
            String str = gson.toJson(hellos, Hellos.class);
            // The Gson output is reparsed because ApiRequest takes a JSONObject. A JSONException
            // here is printed, and no request is queued.
            JSONObject mJsonObject = new JSONObject(str);
            RequestManager.getInstance().addRequest(
                    new ApiRequest(activity.getApplicationContext(),
                            "http://ap.messaging.example/message/sendHello", mJsonObject,
                            new RegistFHelloSendListener(this, userNames),
                            new RegistFHelloSendErrorListener(this)), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
