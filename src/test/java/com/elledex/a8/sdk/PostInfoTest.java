/*
 * Starts a local HTTP server on a free port, points SetPostURL at it, and reads each posted form
 * body from a queue. The post goes out asynchronously, so post waits up to ten seconds for a body.
 * The asserts pin the field order: fixed device fields first, then tracertid, uuid and is_first,
 * then the entries parsed from the "key:value;..." argument.
 */
package com.elledex.a8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5: each PostInfo call posts one form to the URL set by SetPostURL, here a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class PostInfoTest {
    private final BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
    private HttpServer server;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Replies 200 with no body (-1) and closes the exchange before queuing the body, so
            // the sender's request completes.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            bodies.add(body);
        });
        server.start();
        TestSupport.launch();
        assertEquals("true", AndroidClass.CallMethod("SetPostURL", "http://127.0.0.1:" + server.getAddress().getPort()));
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String post(String params) throws Exception {
        assertEquals("true", AndroidClass.CallMethod("PostInfo", params));
        String body = bodies.poll(10, TimeUnit.SECONDS);
        assertNotNull("no post arrived", body);
        return body;
    }

    @Test
    public void postCarriesTheDeviceFieldsThenTheParsedEntries() throws Exception {
        String guid = AndroidClass.DeviceGUID();
        // "version" becomes client_ver, and values are split at the first colon only, then
        // URL-encoded. An entry with no colon or an empty key adds nothing, and known step names
        // are lowercased.
        String body = post("version:1.2 beta;s:LaunchGame;nocolon;:lead;url:http://a:1");
        assertEquals("os=1&channel=100&imei=" + guid + "&package=com.yswl.wmsg103.yy3733&os_ver=15&gid=23&eventtype=1&tracertid=",
                body.substring(0, body.indexOf("tracertid=") + "tracertid=".length()));
        String tracer = body.substring(body.indexOf("tracertid=") + 10, body.indexOf("&uuid="));
        // The tracertid is a 36-character UUID, and it stays the same in the next post.
        assertEquals(36, tracer.length());
        assertEquals("&uuid=" + guid + "&is_first=1&client_ver=1.2+beta&step=launchgame&step=http%3A%2F%2Fa%3A1",
                body.substring(body.indexOf("&uuid=")));
        String next = post("s:GameMain_StartGame");
        assertEquals(tracer, next.substring(next.indexOf("tracertid=") + 10, next.indexOf("&uuid=")));
    }

    @Test
    public void stepNamesErrorsAndRequestsAreMapped() throws Exception {
        String body = post("a:GameMain_Init_Complete;b:UpdateManager_Init;c:UpdateManager_DownLoadVersion_End;"
                + "d:UpdateManager_UpdateComplete;e:GameMain_StartGame;f:CallPlatform_Login;g:send_signin;"
                + "h:signin_response;i:GameAuth_response;j:Other;DownloadError:disk full;"
                + "k:UpdateManager_DownLoadingFile_Error 404;l:login_request_7");
        // Some step names are renamed, such as DownLoadVersion_End to download_complete and
        // send_signin to signin_send, while an unknown value such as Other passes unchanged.
        // Errors and login requests put an ext holding the value before their step.
        assertEquals("step=gamemain_init_complete&step=updatemanager_init&step=download_complete"
                        + "&step=updatemanager_updatecomplete&step=gamemain_startgame&step=callplatform_login&step=signin_send"
                        + "&step=signin_response&step=gameauth_response&step=Other&ext=disk+full&step=download_error"
                        + "&ext=UpdateManager_DownLoadingFile_Error+404&step=download_error&ext=login_request_7&step=request",
                body.substring(body.indexOf("&step=") + 1));
    }
}
