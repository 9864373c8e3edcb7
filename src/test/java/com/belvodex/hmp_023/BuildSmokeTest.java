package com.belvodex.hmp_023;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.belvodex.hmp_023.view.vo.entity.UserFactory;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildSmokeTest {
    @Test
    public void resourcesAndEntitiesLoad() {
        assertEquals("工艺图纸查询", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        UserFactory u = new Gson().fromJson("{\"UserName\":\"u1\",\"UserRole\":\"2\"}", UserFactory.class);
        assertEquals("2", u.getUserRole());
    }
}
