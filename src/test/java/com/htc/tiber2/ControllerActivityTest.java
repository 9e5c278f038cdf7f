package com.htc.tiber2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TabHost;

import com.htc.cirmodule.CIRControlService;
import com.htc.common.Definition.htcKey;
import com.htc.common.RemoteFixture;
import com.htc.htcircontrol.HtcIrData;
import com.htc.videohub.ui.R;
import com.htc.videohub.ui.Start;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ControllerActivityTest {

    @Test
    public void keysOfTheChannelAndNumberTabsSendTheStoredIrFrames() throws Exception {
        RemoteFixture.fresh();
        RemoteFixture.storeRoomWithTv("Living room", htcKey.VOLUME_UP, htcKey.DIGIT_1);
        ControllerActivity controller = Robolectric.buildActivity(ControllerActivity.class).setup().get();
        Start.idle();

        // the TV has no channel keys, so their buttons are off
        assertFalse(controller.findViewById(R.id.btn_ch_up).isEnabled());
        controller.findViewById(R.id.btn_vol_up).performClick();
        Start.idle();
        ((TabHost) controller.findViewById(android.R.id.tabhost)).setCurrentTabByTag(TabManager.Tab2Name);
        Start.idle();
        controller.findViewById(R.id.btn_1).performClick();
        Start.idle();

        List<HtcIrData> sent = CIRControlService.sent();
        assertEquals(2, sent.size());
        for (HtcIrData ir : sent) {
            assertEquals(38000, ir.getFrequency());
            assertArrayEquals(RemoteFixture.FRAME, ir.getFrame());
        }
    }
}
