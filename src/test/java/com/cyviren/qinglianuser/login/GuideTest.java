/*
 * Takes a new user from password setup through the three guide pages: goals, then sex, then
 * height, weight and age. It checks the extras passed between the pages, the profile SERVER stores
 * at the end, and that a relaunch then goes straight home.
 */
package com.cyviren.qinglianuser.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.cyviren.common.cache.CacheManager;
import com.cyviren.qinglianuser.AppTest;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.main.HomeActivity;
import com.cyviren.qinglianuser.startpage.GuidePage0Activity;
import com.google.gson.JsonObject;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GuideTest extends AppTest {

    /** Opens the wheel behind {@code field}, taps the row of item {@code index} (or keeps the start), confirms. */
    private static String choose(Activity page, int field, int index) {
        click(page, field);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (index >= 0) {
            WheelView<?> wheel = dialog.findViewById(R.id.dialog_wv_content);
            // Wheel rows are offset by two from the items, so index 20 taps row 22, which shows
            // 170cm.
            wheel.performItemClick(null, index + 2, 0);
        }
        dialog.findViewById(R.id.dialog_choose).performClick();
        // A negative index confirms without tapping, keeping the wheel's starting item, as the
        // weight and age cases show.
        return text(page, field);
    }

    @Test
    public void guideSendsGoalsSexAndBodyThenOpensHome() throws Exception {
        Activity setPwd = login(AccountTest.newPhone());
        type(setPwd, R.id.set_pwd__pwd_et1, "abc12345");
        type(setPwd, R.id.set_pwd__pwd_et2, "abc12345");
        click(setPwd, R.id.set_pwd__btn);
        Activity goals = waitNext(setPwd);
        assertEquals(GuidePage0Activity.class, goals.getClass());
        RecyclerView rv = view(goals, R.id.rv_guide_page);
        waitFor(() -> rv.getAdapter() != null);
        idle(100);
        // Six goals load, the first being 减脂; Next stays disabled until at least one goal is
        // picked.
        assertEquals(6, rv.getAdapter().getItemCount());
        assertEquals("减脂", ((android.widget.TextView) rv.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertFalse(view(goals, R.id.btn_guide_page_next).isEnabled());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(view(goals, R.id.btn_guide_page_next).isEnabled());
        // Tapping a picked goal again unpicks it and disables Next again.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(view(goals, R.id.btn_guide_page_next).isEnabled());
        for (int p = 5; p >= 0; p--) {
            // All six positions are tapped, 5 down to 0, but the extra below lists only five
            // goals: positions 5 to 1 each plus one, in tap order. The last tap, on position 0,
            // does not appear.
            rv.findViewHolderForAdapterPosition(p).itemView.performClick();
        }
        click(goals, R.id.btn_guide_page_next);
        Activity sex = next(goals);
        // Goals travel to the sex page as a comma-joined intent extra.
        assertEquals("6,5,4,3,2", sex.getIntent().getStringExtra("fitnessGoals"));

        assertFalse(view(sex, R.id.btn_guide_page_next).isEnabled());
        view(sex, R.id.guide_page1_rb_women).performClick();
        assertTrue(view(sex, R.id.btn_guide_page_next).isEnabled());
        click(sex, R.id.btn_guide_page_next);
        Activity body = next(sex);

        assertFalse(view(body, R.id.btn_guide_page_next).isEnabled());
        assertEquals("170cm", choose(body, R.id.guide_tv_height, 20));
        assertEquals("32kg", choose(body, R.id.guide_tv_weight, -1));
        // Height and weight alone are not enough; Next enables only after the age is chosen too.
        assertFalse(view(body, R.id.btn_guide_page_next).isEnabled());
        String age = choose(body, R.id.guide_tv_age, -1);
        assertEquals(body.getResources().getStringArray(R.array.page_age_array)[2], age);
        // On the last page the button reads 完成 instead of next.
        assertEquals("完成", text(body, R.id.btn_guide_page_next));
        assertTrue(view(body, R.id.btn_guide_page_next).isEnabled());
        click(body, R.id.btn_guide_page_next);
        assertEquals(HomeActivity.class, waitNext(body).getClass());
        // Finishing the guide clears the local is_first flag.
        assertFalse(CacheManager.getInstance().getBoolean("is_first", true));

        // The profile on SERVER must match the choices: the women button is stored as sex 2, and
        // is_first is 0.
        JsonObject user = post("customer/users", "{}").getAsJsonObject("data");
        assertEquals("170", user.get("height").getAsString());
        assertEquals("32", user.get("weight").getAsString());
        assertEquals("2", user.get("sex").getAsString());
        assertEquals(age, user.get("age").getAsString());
        assertEquals("6,5,4,3,2", user.get("goals").getAsString());
        assertEquals(0, user.get("is_first").getAsInt());
        assertEquals(HomeActivity.class, launch().getClass());
    }
}
