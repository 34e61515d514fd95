/*
 * Checks that each click on a ViewItemTextSetting flips its switch and hands the new state to the
 * listener given to addSwitch.
 */
package com.milaren.callscreen.custom;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewItemTextSettingTest {
    @Test
    public void tapFlipsTheSwitchAndReportsTheNewState() {
        ViewItemTextSetting setting = new ViewItemTextSetting(RuntimeEnvironment.getApplication());
        List<Boolean> reported = new ArrayList<>();
        // Starting from false, three clicks must report true, false and true, in that order.
        setting.addSwitch(false, (view, checked) -> reported.add(checked));
        setting.performClick();
        setting.performClick();
        setting.performClick();
        assertEquals(List.of(true, false, true), reported);
    }
}
