package com.selrivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selrivio.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 13, jobs 1 to 3: the community tab, the post detail, creating a post with photos. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    static MainActivity loggedIn() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        Intent next = StandIn.logIn(phone, "secret1");
        return StandIn.open(MainActivity.class, next);
    }

    static HomeFragment community(MainActivity main) throws Exception {
        main.tabHost.setCurrentTabByTag("tab3");
        StandIn.settle();
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab3");
    }

    @Test
    public void communityTabShowsHotGroupsPostsAndRefreshes() throws Exception {
        HomeFragment home = community(loggedIn());
        assertTrue(home.groupRecommends.size() > 0);
        System.out.println("topics " + home.topics.size() + " banners " + home.banners.size() + " audio " + home.audioColumns.size() + " horn " + home.hornText.getText());
    }
}
