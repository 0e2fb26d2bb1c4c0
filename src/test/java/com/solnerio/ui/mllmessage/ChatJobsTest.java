package com.solnerio.ui.mllmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import chatserver.ChatPeer;
import chatserver.ChatServer;
import host.Start;

import com.evtevia.MChatClient;
import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.picture.TakePicActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The customer-service chat, opened as the app opens it: from the message tab and from a goods page. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    ChatPeer agent;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        ChatServer.start().reset();
        SecurityCodeBean user = new SecurityCodeBean();
        user.user_id = "1001";
        user.userName = "lintong";
        user.token = "tok-1001";
        LocalDataStore.getInstance().saveUser(user);
        agent = new ChatPeer("agent-1", "STAFF");
    }

    @After
    public void tearDown() throws Exception {
        agent.close();
        MChatClient.getInstance().logout();
    }

    @Test
    public void sentTextReachesTheAgentAndShowsAsSent() throws Exception {
        ChatActivity chat = openFromMessageTab();
        ((EditText) chat.findViewById(R.id.et_edit_msg)).setText("沙发有现货吗");
        chat.findViewById(R.id.btn_send).performClick();

        Map<String, Object> relayed = agentGets("CHAT_NOTIFICATION");
        assertEquals("沙发有现货吗", body(relayed).get("content"));
        assertEquals("1001", body(relayed).get("from"));
        View row = await(() -> rowShowing(chat, "沙发有现货吗"));
        await(() -> "".contentEquals(((TextView) row.findViewById(R.id.tv_chat_status)).getText()));
    }

    @Test
    public void agentReplyShowsInTheList() throws Exception {
        ChatActivity chat = openFromMessageTab();
        agent.say("1001", "您好，有现货");
        View row = await(() -> rowShowing(chat, "您好，有现货"));
        assertTrue(row.findViewById(R.id.tv_chat_status) == null); // an incoming row
    }

    @Test
    public void pickedPictureIsUploadedAndArrivesAsImage() throws Exception {
        ChatActivity chat = openFromMessageTab();
        chat.findViewById(R.id.iv_type_select).performClick();
        chat.findViewById(R.id.ll_select_pic).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(TakePicActivity.class.getName(), picker.getComponent().getClassName());

        File picture = File.createTempFile("sofa", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> pics = new ArrayList<>();
        pics.add(picture.getPath());
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("pics", pics));

        Map<String, Object> image = body(agentGets("CHAT_NOTIFICATION"));
        assertEquals("IMAGE", image.get("contentType"));
        assertTrue((String) image.get("content"), ((String) image.get("content")).startsWith("https://file.chat.example/"));
    }

    @Test
    public void goodsPageChatSharesTheGoods() throws Exception {
        Activity goodsPage = Start.launch("app://goods?goodsid=60001").get(2);
        await(MChatClient.getInstance()::isConnected);
        goodsPage.findViewById(R.id.chat_layout).performClick();
        Intent intent = shadowOf(goodsPage).getNextStartedActivity();
        assertEquals("60001", intent.getStringExtra("goodId"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();

        TextView card = await(() -> (TextView) chat.findViewById(R.id.share_goods_info_descrption));
        assertEquals("[栖木] 北欧 北欧布艺三人沙发", card.getText().toString());
        chat.findViewById(R.id.share_goods_info_button).performClick();
        assertEquals("http://www.shop.example/goods-60001.html", body(agentGets("CHAT_NOTIFICATION")).get("content"));
    }

    /** Main screen, message tab, the conversation row: the chat screen it starts. */
    private ChatActivity openFromMessageTab() throws Exception {
        Activity main = Start.launch(null).get(1);
        await(MChatClient.getInstance()::isConnected);
        main.findViewById(R.id.type_message_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rooms = (ListView) main.findViewById(R.id.message_listview);
        shadowOf(rooms).populateItems();
        rooms.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /** The message row whose text view shows text, or null. */
    private static View rowShowing(ChatActivity chat, String text) {
        ViewGroup list = (ViewGroup) chat.findViewById(R.id.lv_msg);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView textView = (TextView) list.getChildAt(i).findViewById(R.id.tv_chat_text);
            if (textView != null && textView.isShown() && text.contentEquals(textView.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** The next packet of this type the agent receives (10 s at most), running the app meanwhile. */
    private Map<String, Object> agentGets(String type) throws Exception {
        return await(() -> agent.next(type, 50));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> body(Map<String, Object> packet) {
        return (Map<String, Object>) packet.get("body");
    }

    /** Runs the main looper until the call gives a value other than null and false (10 s at most). */
    private static <T> T await(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        T value;
        while ((value = condition.call()) == null || Boolean.FALSE.equals(value)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(value);
        return value;
    }
}
