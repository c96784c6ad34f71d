/*
 * Tests of the request path below the screens. RequestSender sends a request and reports to a
 * Handler with message 4 on success or 5 on failure, carrying the response object in obj. The
 * cases cover device login and its lookup by phone or MAC, a changed signing salt, a non-200
 * status from a throwaway HttpServer, and an unknown path. Two tests change a system property, the
 * salt or the port, and undo it in a finally block.
 */
package com.zensavan.wifi.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;
import com.zensavan.wifi.TestServer;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.net.api.bean.login.LoginRequest;
import com.zensavan.wifi.net.api.bean.login.LoginResponse;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.net.api.task.login.LoginRequestTask;
import com.zensavan.wifi.server.BackendServer;
import com.zensavan.wifi.server.Device;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RequestPathTest {
    private final BackendServer server = TestServer.get();

    /** Sends the request as StartActivityHandler does (messages 4 and 5) and returns the message it gets. */
    private static Message send(Request request) throws InterruptedException {
        final Message[] got = new Message[1];
        // Copies the message with Message.obtain, because the looper recycles the original after
        // handleMessage returns.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got[0] = Message.obtain(msg);
            }
        };
        RequestSender.send(request, handler, 4, 5);
        // Polls up to 200 rounds of 50 ms, 10 s in all, draining the main looper each time so the
        // handler can run.
        for (int i = 0; i < 200 && got[0] == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("no reply", got[0]);
        return got[0];
    }

    private static LoginRequest device(String mobileNo, String macNo) {
        LoginRequest request = new LoginRequest();
        request.mobileNo = mobileNo;
        request.macNo = macNo;
        return request;
    }

    @Test
    public void deviceLoginGetsTheProfileTheServerHolds() throws Exception {
        Message first = send(new LoginRequestTask(device("13800000001", "00:11:22:33:44:01")));
        assertEquals(4, first.what);
        LoginResponse response = (LoginResponse) first.obj;
        // The server's own record of the device, found by phone, is the reference for the profile,
        // chat account and chat port in the reply.
        Device device = server.devices.find("13800000001", null, null);
        assertEquals(device.profile.get("code"), response.wifiProfile.code);
        assertEquals(device.profile.get("title"), response.wifiProfile.title);
        assertEquals(device.chatAccount, response.chatAccount.account);
        assertEquals(Integer.valueOf(server.getPort()), response.chatConfig.port);

        // the same device again, known by its MAC: its own profile, no new device
        int devices = server.devices.all().size();
        Message second = send(new LoginRequestTask(device(null, "00:11:22:33:44:01")));
        assertEquals(4, second.what);
        assertEquals(response.wifiProfile.code, ((LoginResponse) second.obj).wifiProfile.code);
        assertEquals(devices, server.devices.all().size());

        // another device: a profile of its own
        Message other = send(new LoginRequestTask(device("13800000002", "00:11:22:33:44:02")));
        assertTrue(!response.wifiProfile.code.equals(((LoginResponse) other.obj).wifiProfile.code));
    }

    @Test
    public void wrongSignIsRefusedWithTheServersText() throws Exception {
        // With wifi.server.salt set to another value, the login is refused with message 5 and the
        // server's text. The finally block clears the property, and no device is stored for the
        // phone.
        System.setProperty("wifi.server.salt", "not-the-salt");
        try {
            Message reply = send(new LoginRequestTask(device("13800000003", null)));
            assertEquals(5, reply.what);
            assertEquals("签名错误", ((Response) reply.obj).message);
        } finally {
            System.clearProperty("wifi.server.salt");
        }
        assertEquals(null, server.devices.find("13800000003", null, null));
    }

    @Test
    public void badStatusIsReportedAsSuchNotAsANetworkError() throws Exception {
        // Port 0 lets the OS choose a free port. The handler answers every path with 503 and no
        // body, which is what length -1 means.
        HttpServer down = HttpServer.create(new InetSocketAddress(BackendServer.HOST, 0), 0);
        down.createContext("/", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        down.start();
        // Aims requests at that port. The call to server.use() in the finally block aims them back
        // at the shared server.
        System.setProperty("wifi.server.port", String.valueOf(down.getAddress().getPort()));
        try {
            Message reply = send(new LoginRequestTask(device("13800000005", null)));
            assertEquals(5, reply.what);
            assertEquals("Bad response, response code is 503", ((Response) reply.obj).message);
        } finally {
            down.stop(0);
            server.use();
        }
    }

    @Test
    public void unknownEndpointIsRefusedWithTheServersText() throws Exception {
        // An anonymous Request subclass with a path the server has no handler for.
        Message reply = send(new Request("/no/such/path", device("13800000004", null), LoginResponse.class) {
        });
        assertEquals(5, reply.what);
        assertEquals("接口不存在", ((Response) reply.obj).message);
    }
}
