/*
 * Volley error callback for a RedQuestionsActivity request. It dismisses the activity's progress
 * helper and shows a save-failure toast without finishing the activity.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.utils.ToastUtil;

class RedQuestionsErrorListener implements Response.ErrorListener {

    final RedQuestionsActivity activity;

    RedQuestionsErrorListener(RedQuestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.utilsHelper.dismiss();
        ToastUtil.showToast("保存失败");
    }
}
