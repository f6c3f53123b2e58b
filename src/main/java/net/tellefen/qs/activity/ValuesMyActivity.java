/*
 * Screen with a question, an answer list and next and submit buttons. onCreate sets the layout,
 * bindViews looks up the four views, then bindListeners attaches ValuesMyPlaceholderClickListener
 * and ValuesMyPlaceholderClickListenerB to the buttons.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import net.tellefen.tcdsy.R;

public class ValuesMyActivity extends TrackedActivity {
    private Button nextButton;
    private Button submitButton;
    private TextView questionView;
    private ListView answersList;

    private void bindViews() {
        nextButton = (Button) findViewById(R.id.interest_my_next);
        submitButton = (Button) findViewById(R.id.interest_my_submit);
        questionView = (TextView) findViewById(R.id.interest_my_que);
        answersList = (ListView) findViewById(R.id.interest_my_ans);
    }

    /**
     * Needs bindViews to have run first, or the buttons are still null here.
     */
    private void bindListeners() {
        nextButton.setOnClickListener(new ValuesMyPlaceholderClickListener(this));
        submitButton.setOnClickListener(new ValuesMyPlaceholderClickListenerB(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interest_my_activity);
        bindViews();
        bindListeners();
    }
}
