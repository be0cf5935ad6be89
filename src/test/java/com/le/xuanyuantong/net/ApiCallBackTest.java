/*
 * Checks how ApiCallBack turns the outcome of a Retrofit advertisement request into a single
 * onResult call in four cases: a served list, a refusal from the backend, an unreadable reply from
 * a wrong path, and an unreachable host. Each case enqueues getAdvertisements with a fresh Seen,
 * which records what onResult received. The test then blocks in Seen.await until that callback has
 * run, and only then asserts. The second test swaps the server's advertisement endpoint for a
 * failing one and restores it in a finally block, so the shared server from Servers.get() is left
 * as it was found.
 */
package com.le.xuanyuantong.net;

import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.AdvertiseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiCallBackTest {

    /** What one ApiCallBack saw. */
    static class Seen extends ApiCallBack<BaseEntity<List<AdvertiseBean>>> {
        /**
         * Stays null until onResult runs, so await can tell "no answer yet" apart from a false
         * result; onResult assigns it last, after entity and msg.
         */
        Boolean success;
        BaseEntity<List<AdvertiseBean>> entity;
        String msg;

        @Override
        public String onResult(boolean isSuccess, BaseEntity<List<AdvertiseBean>> entity, String msg) {
            this.entity = entity;
            this.msg = msg;
            this.success = isSuccess;
            return msg;
        }

        /**
         * Hands Servers.waitFor a condition that turns true once onResult has set success, and
         * returns this so a caller can chain on it.
         */
        Seen await() throws Exception {
            Servers.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return success != null;
                }
            });
            return this;
        }
    }

    @Test
    public void successCarriesTheServersData() throws Exception {
        Servers.get();
        Seen seen = new Seen();
        Retrofit.getApi().getAdvertisements("0", "2").enqueue(seen);
        seen.await();
        assertTrue(seen.success);
        assertEquals("images/splash_ad.png", seen.entity.getData().get(0).getURL());
    }

    @Test
    public void refusalAndBadRepliesAndNetworkFailureAreNotSuccess() throws Exception {
        StandInServer server = Servers.get();
        StandInServer.Endpoint ads = server.backend().get("basic/getAdvertisements");
        server.backend().put("basic/getAdvertisements", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> params) {
                return StandInServer.fail("账户登录状态验证失败");
            }
        });
        // The restore sits in finally so a failed assertion on the refused request cannot leave
        // the failing endpoint in place for later requests.
        try {
            Seen refused = new Seen();
            Retrofit.getApi().getAdvertisements("0", "2").enqueue(refused);
            refused.await();
            assertFalse(refused.success);
            assertEquals("账户登录状态验证失败", refused.msg);
        } finally {
            server.backend().put("basic/getAdvertisements", ads);
        }

        Seen notFound = new Seen();
        // Pointing the API at a path the server does not serve gives a reply ApiCallBack cannot
        // read, so it reports no entity and the message "解析错误".
        Retrofit.getApi(server.backendUrl() + "missing/").getAdvertisements("0", "2").enqueue(notFound);
        notFound.await();
        assertFalse(notFound.success);
        assertNull(notFound.entity);
        assertEquals("解析错误", notFound.msg);

        Seen down = new Seen();
        // Port 1 on the loopback address is expected to refuse the connection, so the failure
        // comes from the network layer and not from a reply.
        Retrofit.getApi("http://127.0.0.1:1/").getAdvertisements("0", "2").enqueue(down);
        down.await();
        assertFalse(down.success);
        // down.msg is passed as the assertion message so that a failing run shows the full text,
        // which only has to begin with the network-failure prefix.
        assertTrue(down.msg, down.msg.startsWith("请求网络失败"));
    }
}
