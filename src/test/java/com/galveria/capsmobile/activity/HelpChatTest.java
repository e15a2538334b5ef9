/*
 * Drives the help screen and the support chat through the activities' own widgets, then checks
 * each result against what the chat service holds. The held helper reads the conversation back
 * from the service, cleans the JSON and parses it with Gson. Assertions therefore compare the list
 * view's rows with the stored sender, time and text rather than with fixed strings. Tests that
 * post messages sign in first, since the chat key is built from the offered registration number.
 */
package com.galveria.capsmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import com.galveria.capsmobile.R;
import com.galveria.capsmobile.model.ChatMessage;
import com.galveria.capsmobile.model.ChatMessages;
import com.galveria.capsmobile.util.Helper;
import com.galveria.capsmobile.util.Sanitizer;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.List;

public class HelpChatTest extends AppTest {
    /**
     * The conversation key is the offered registration number with "-support" appended, the chat
     * this candidate's chat screen is checked against.
     */
    private static final String CHAT = REG_OFFERED + "-support";

    /**
     * Parses afresh on each call, so a test can call it after sending to see the service's latest
     * list. Index 0 is the welcome message that is there before anything is sent.
     */
    private static List<ChatMessage> held() {
        return new Gson().fromJson(Sanitizer.cleanJson(service().getChatMessages(CHAT)), ChatMessages.class).getChatmessages();
    }

    private static void send(ChatActivity chat, String message) {
        chat.et_message.setText(message);
        click(chat.btn_send);
    }

    @Test
    public void helpShowsToolbarAndItsButtonOpensChat() {
        HelpActivity help = start(HelpActivity.class);
        assertSame(help.toolbar, shadowOf(help).getContentView().findViewById(R.id.toolbar));
        click(help.fab);
        next(help, ChatActivity.class);
    }

    @Test
    public void chatShowsSupportMessageThenSentMessagesInOrder() {
        signIn(REG_OFFERED);
        ChatActivity chat = start(ChatActivity.class);
        assertEquals(1, chat.lv_messages.getCount());
        ChatMessage welcome = held().get(0);
        // A row reads sender, two spaces, the formatted time, a newline and the text, so the
        // expected string is built from the stored message.
        assertEquals("support  " + Helper.getTime(welcome.getTime()) + "\n" + welcome.getMessage(), chat.lv_messages.getItemAtPosition(0));

        send(chat, "When does registration close?");
        send(chat, "Thank you");
        // Three stored messages means both sends reached the service, and the list shows them at
        // rows 1 and 2 in send order.
        List<ChatMessage> messages = held();
        assertEquals(3, messages.size());
        assertEquals(REG_OFFERED, messages.get(2).getSender());
        assertEquals(REG_OFFERED + "  " + Helper.getTime(messages.get(1).getTime()) + "\nWhen does registration close?", chat.lv_messages.getItemAtPosition(1));
        assertEquals(REG_OFFERED + "  " + Helper.getTime(messages.get(2).getTime()) + "\nThank you", chat.lv_messages.getItemAtPosition(2));
    }

    @Test
    public void emptyMessageIsRefusedAndNotSent() {
        signIn(REG_OFFERED);
        ChatActivity chat = start(ChatActivity.class);
        // Whitespace alone counts as empty: the field shows the error, and a stored count still at
        // 1 shows nothing reached the service.
        send(chat, "   ");
        assertEquals(context().getString(R.string.title_empty_message), chat.et_message.getError());
        assertEquals(1, held().size());
    }
}
