/*
 * Callback given a Relation on success, or told of a failure.
 */
package net.tellefen.qs.listener;

import net.tellefen.qs.entityno.Relation;

public interface getRelationCallBack {
    void onSuccess(Relation relation);

    void onFailure();
}
