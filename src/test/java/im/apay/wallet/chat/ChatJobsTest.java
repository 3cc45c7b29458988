/*
 * Checks a chat round trip. Alice sends a text from the chat screen, and a second IM client
 * connected as Bob receives it. A reply pushed through the IM server must appear in both the chat
 * and the message centre. A picture Alice sends must reach Bob as an upload link whose stored
 * bytes match the file she sent. peer opens Bob's connection and turns each incoming message into
 * a queue entry, which the test polls with a timeout.
 */
package im.apay.wallet.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.selrobex.starrtcsdk.core.im.message.StarIMMessageBuilder;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import im.apay.wallet.Host;
import im.apay.wallet.account.SettingsJobsTest;
import im.apay.wallet.chat.aty.ChatAty;
import im.apay.wallet.chat.aty.MessageCenterAty;
import im.apay.wallet.common.bean.MsgVo;
import im.apay.wallet.common.utils.Path;
import imserver.ImEngine;

/** J50 chat with a peer through the IM stand-in, J51 the message centre. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /** Bob's side: a client of the IM server that keeps what reaches him. */
    private static BlockingQueue<String> peer(String userId) {
        final BlockingQueue<String> got = new LinkedBlockingQueue<>();
        // The IM address comes as host:port, split here into the two start arguments.
        String[] address = Host.im().getAddress().split(":");
        int result = new ImEngine().start(address[0], Integer.parseInt(address[1]), userId, "AUTHKEY-FREE", new ImEngine.Receiver() {
            public void online() { }

            public void offline() { }

            public void sendFinished(int seq, String errId, String ts) { }

            public void newMessage(String fromId, String ts, String body) {
                // Each entry is the sender id, a space, then the body, which the assertions match
                // by prefix and substring.
                got.add(fromId + " " + body);
            }
        });
        // The test requires start to return 0 before it relies on the queue.
        assertEquals(0, result);
        return got;
    }

    @Test
    public void aTextReachesThePeerAndTheReplyShowsInTheChatAndTheMessageCentre() throws Exception {
        Activity main = Host.signIn("86-13800000001", "abc12345");
        String alice = String.valueOf(Host.server().getState().userIdOf("86-13800000001"));
        String bob = String.valueOf(Host.server().getState().userIdOf("86-13800000002"));

        ARouter.getInstance().build(Path.CHAT).withString("conversationId", bob).withString("userName", "Bob").navigation(main);
        Activity chat = Host.followStarted(main);
        assertEquals(ChatAty.class, chat.getClass());
        TextView input = chat.findViewById(R.id.mMessage);
        assertTrue("the IM session is up, so the input is enabled", input.isEnabled());
        input.setText("hello bob");
        Host.click(chat.findViewById(R.id.mSend));

        // Bob was offline; the text waits for him and arrives once he logs in
        BlockingQueue<String> bobGot = peer(bob);
        // Polls for up to five seconds, because the text was sent before Bob connected and can
        // arrive only after peer logs him in.
        String received = bobGot.poll(5, TimeUnit.SECONDS);
        assertNotNull(received);
        assertTrue(received, received.startsWith(alice + " ") && received.contains("hello bob"));

        MsgVo reply = new MsgVo();
        reply.setMsgType(1);
        reply.setMsgContent("hi alice");
        reply.setMsgUserId(bob);
        // The reply is a MsgVo of type 1, serialized with Gson and wrapped as a C2C message from
        // Bob to Alice, then delivered to Alice by the IM server.
        Host.im().deliver(bob, alice, StarIMMessageBuilder.buildC2CMessage(bob, alice, new Gson().toJson(reply)).toJson());
        // Gives the delivery time to reach the app before the main looper is drained and the
        // screen is read.
        Thread.sleep(300);
        Host.idle();
        String screen = Host.screen(chat);
        assertTrue(screen, screen.contains("hello bob") && screen.contains("hi alice"));

        ARouter.getInstance().build(Path.MESSAGECENTER).navigation(chat);
        Activity centre = Host.followStarted(chat);
        assertEquals(MessageCenterAty.class, centre.getClass());
        assertTrue(Host.screen(centre), Host.screen(centre).contains("hi alice"));

        // a picture: the app sends its base64 with '+' escaped as "%2B"; the server holds it byte for byte
        Bitmap noise = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // A fixed seed gives the same noisy 64x64 picture each run; random pixels make the
        // compressed file's base64 hold a '+', which the check below requires.
        Random random = new Random(50);
        for (int i = 0; i < 64 * 64; i++) noise.setPixel(i % 64, i / 64, 0xff000000 | random.nextInt());
        SettingsJobsTest.picture("chat-picture.png", noise);
        Host.click(chat.findViewById(R.id.mPic));
        received = bobGot.poll(5, TimeUnit.SECONDS);
        assertNotNull("the picture reaches bob", received);
        // The message body escapes its slashes as JSON does, so they are unescaped before the
        // upload path is searched for.
        Matcher url = Pattern.compile("img/upload/\\d+\\.jpg").matcher(received.replace("\\/", "/"));
        assertTrue(received, url.find());
        // The first compressed copy whose name starts with chat-picture is the file the server's
        // stored copy is compared against.
        File sent = new File(Host.app().getCacheDir(), "picture_compress").listFiles((d, n) -> n.startsWith("chat-picture"))[0];
        byte[] bytes = Files.readAllBytes(sent.toPath());
        assertTrue(Base64.getEncoder().encodeToString(bytes).contains("+"));
        // Fetches the upload from the server's base URL plus the matched path and requires it to
        // equal the compressed file byte for byte.
        try (InputStream held = new URL(Host.server().getBaseUrl() + url.group()).openStream()) {
            assertArrayEquals(bytes, held.readAllBytes());
        }
    }
}
