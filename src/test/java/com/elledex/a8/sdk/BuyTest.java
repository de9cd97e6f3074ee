/*
 * Checks that Buy turns the game's role and item JSON into one payment call, logged under the
 * "QuickSDK" tag. It also checks that role uploads reach the SDK and set the creation time Buy
 * uses. The buy helper merges ROLE, with role_createtime "0", with the order fields. It returns
 * the newest QuickSDK log line, or "" when there is none.
 */
package com.elledex.a8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Buy and the role info that it rests on: jobs 13 and 20. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {
    /**
     * Role JSON with every key a role upload needs; %s is filled with role_createtime.
     */
    private static final String ROLE = "{\"server_id\":\"1\",\"server_name\":\"S1\",\"role_name\":\"Hero\",\"role_id\":\"42\","
            + "\"vip_level\":\"2\",\"role_level\":\"9\",\"role_createtime\":\"%s\",\"role_power\":\"77\"}";

    @Before
    public void launch() {
        TestSupport.launch();
    }

    private static String buy(String order, String itemName, int count) throws Exception {
        JSONObject buy = new JSONObject(String.format(ROLE, "0")).put("viplevel", "2").put("order", order)
                .put("item_name", itemName).put("item_count", count).put("item_price", 6.0)
                .put("item_id", "7").put("item_desc", "desc");
        assertEquals("true", AndroidClass.CallMethod("Buy", buy.toString()));
        List<String> pays = TestSupport.logs("QuickSDK");
        return pays.isEmpty() ? "" : pays.get(pays.size() - 1);
    }

    @Test
    public void buyHandsTheOrderToPaymentOncePerOrderId() throws Exception {
        // "60钻石" with count 60 sells 60 under the name without its leading number. ExtrasParams
        // joins order and item_id as "A100|7". The Charge post still goes out, and the payment
        // fails under test.
        String pay = buy("A100", "60钻石", 60);
        assertTrue(pay, pay.startsWith("pay {CpOrderID=A100, GoodsName=钻石, Count=60, Amount=6.0, GoodsID=7, GoodsDesc=desc, Price=6.0, ExtrasParams=A100|7}"));
        assertTrue(pay, pay.contains("GameRoleID=42"));
        assertTrue(TestSupport.logs("Unity").contains("Send Post: Charge:Call Sdk Charge OrderA100"));
        assertTrue(TestSupport.logs("Sdk Log").contains("Pay Failed"));

        // A new String object with the same text still counts as a repeat order, so no second
        // payment is logged, while the Charge post goes out again.
        buy(new String("A100"), "60钻石", 60);
        assertEquals(1, TestSupport.logs("QuickSDK").size());
        assertEquals(2, TestSupport.logs("Unity").stream().filter(l -> l.startsWith("Send Post: Charge")).count());
    }

    @Test
    public void otherItemsAreSoldOnceUnderTheirName() throws Exception {
        // A name with no leading number keeps its whole name and is sold with Count=1, whatever
        // item_count says.
        String pay = buy("B200", "月卡", 5);
        assertTrue(pay, pay.contains("GoodsName=月卡, Count=1,"));
    }

    @Test
    public void roleInfoGoesToTheSdkAndItsCreationTimeToBuy() throws Exception {
        AndroidClass.CallMethod("CreateRole", String.format(ROLE, "1700000000"));
        AndroidClass.CallMethod("EnterGame", String.format(ROLE, "1700000000"));
        AndroidClass.CallMethod("LevelUpdate", String.format(ROLE, "1700000000"));
        List<String> roles = TestSupport.logs("QuickSDK");
        assertEquals(3, roles.size());
        // CreateRole reports created=true; EnterGame and LevelUpdate report created=false.
        assertTrue(roles.get(0), roles.get(0).startsWith("setGameRoleInfo created=true {ServerID=1, ServerName=S1, GameRoleName=Hero, GameRoleID=42"));
        assertTrue(roles.get(1), roles.get(1).startsWith("setGameRoleInfo created=false"));
        assertTrue(roles.get(2), roles.get(2).startsWith("setGameRoleInfo created=false"));

        // An upload missing a key reaches neither the SDK nor Buy.
        AndroidClass.CallMethod("LevelUpdate", String.format(ROLE, "1800000000").replace("\"role_power\"", "\"power\""));
        assertEquals(3, TestSupport.logs("QuickSDK").size());
        // Buy sends 1700000000, the last accepted upload's creation time, not the "0" in its own
        // JSON.
        assertTrue(buy("C300", "月卡", 1).contains("RoleCreateTime=1700000000"));
    }
}
