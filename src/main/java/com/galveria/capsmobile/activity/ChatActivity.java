/*
 * Loads the candidate's support conversation on start and posts new messages. onCreate resolves
 * the registration number and chat key, binds the views, and runs a ChatTask without a message to
 * fetch. The send button runs one with the typed text. Each task replaces the whole list with the
 * conversation the service returns, so the screen shows the latest server reply rather than
 * appending locally. A failed call leaves the list as it was and shows a connection toast.
 */
package com.galveria.capsmobile.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galveria.capsmobile.R;
import com.galveria.capsmobile.model.ChatMessage;
import com.galveria.capsmobile.model.ChatMessages;
import com.galveria.capsmobile.util.Helper;
import com.galveria.capsmobile.util.Sanitizer;
import com.galveria.capsmobile.util.UIHelper;
import com.galveria.capsmobile.util.WebService;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The candidate's conversation with support, kept by the web service. Each message shows who sent
 * it and its time, oldest first.
 */
public class ChatActivity extends AppCompatActivity {
    /**
     * The other party, passed with the registration number to Helper.getChatChild to form the
     * conversation key sent to the service.
     */
    private static final String SUPPORT = "support";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lv_messages)
    ListView lv_messages;
    @BindView(R.id.et_message)
    EditText et_message;
    @BindView(R.id.btn_send)
    AppCompatButton btn_send;

    private String jamb_reg_num = "";
    private String chatChild;
    /**
     * The backing list shared with messagesAdapter. It is changed in place, so the adapter must be
     * notified after every change.
     */
    private List<String> messages = new ArrayList<>();
    private ArrayAdapter<String> messagesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        jamb_reg_num = new Helper(this).getCandidateRegNum();
        // An unset number becomes the literal "dummy", so the chat key and the sender value are
        // never built from null or an empty string.
        if (jamb_reg_num == null || jamb_reg_num.isEmpty()) jamb_reg_num = "dummy";
        chatChild = Helper.getChatChild(jamb_reg_num, SUPPORT);

        ButterKnife.bind(this);
        UIHelper.loadStatusBarColor(this, R.color.grass);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.player_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // simple_list_item_1 shows each entry as one text line block, so sender, time and text are
        // packed into a single string per message.
        messagesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages);
        lv_messages.setAdapter(messagesAdapter);

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message = et_message.getText().toString().trim();
                // Blank or whitespace-only input gets an inline error and nothing is sent.
                if (message.isEmpty()) {
                    et_message.setError(getString(R.string.title_empty_message));
                    return;
                }
                // Cleared before the task starts. If the send then fails, the typed text is not
                // put back.
                et_message.setText("");
                new ChatTask(message).execute((Void) null);
            }
        });

        // A null message means fetch only.
        new ChatTask(null).execute((Void) null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the message when there is one, then shows the conversation the service answers with.
     */
    public class ChatTask extends AsyncTask<Void, Void, ChatMessages> {
        private final String mMessage;

        ChatTask(String message) {
            mMessage = message;
        }

        @Override
        protected ChatMessages doInBackground(Void... params) {
            WebService webService = new WebService();
            // A null message picks the read call and any other value the send call. Both return
            // the conversation as JSON text, or null when the request failed.
            String json = mMessage == null
                    ? webService.getChatMessages(chatChild)
                    : webService.sendChatMessage(chatChild, jamb_reg_num, mMessage);
            try {
                // Sanitizer.cleanJson runs before parsing. Any parse error becomes null, so
                // onPostExecute shows the connection toast.
                return json == null ? null : new Gson().fromJson(Sanitizer.cleanJson(json), ChatMessages.class);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(ChatMessages result) {
            // A reply without the chatmessages key parses to a null list and counts as failure, so
            // the old messages stay on screen.
            if (result == null || result.getChatmessages() == null) {
                Toast.makeText(getApplicationContext(), getString(R.string.title_error_in_connection), Toast.LENGTH_SHORT).show();
                return;
            }
            messages.clear();
            for (ChatMessage message : result.getChatmessages()) {
                // For example, sender "support" gives "support", two spaces, the formatted time,
                // then the message text on its own line.
                messages.add(message.getSender() + "  " + Helper.getTime(message.getTime()) + "\n" + message.getMessage());
            }
            messagesAdapter.notifyDataSetChanged();
        }
    }
}
