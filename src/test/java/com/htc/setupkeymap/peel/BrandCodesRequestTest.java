/*
 * Asks the brand server for a brand's TV codesets through PeelDiffFileParser. It checks that two
 * codesets come back and what power key code codeset 1101 holds.
 */
package com.htc.setupkeymap.peel;

import static org.junit.Assert.assertEquals;

import com.htc.common.Definition.DeviceType;
import com.htc.common.Definition.htcKey;
import com.htc.setup.CodesetData;
import com.htc.setup.SetupMap;
import com.htc.videohub.ui.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Remote setup asks the IR brand and code server (its stand-in, servers.IrCodeServer) for a brand's codesets. */
@RunWith(RobolectricTestRunner.class)
public class BrandCodesRequestTest {

    @Test
    public void setupGetsTheBrandsCodesetsWithTheirFrames() throws Exception {
        // The host is started first, because the parser's request goes through it.
        Start.host();
        SetupMap map = new PeelDiffFileParser(RuntimeEnvironment.getApplication()).parse("Acme", DeviceType.TELEVISION);
        assertEquals(2, map.getNumAllCodesets());
        // The two codesets may come back in either order, so the one named 1101 is picked by name.
        CodesetData first = map.getCodeset(0).codeset().equals("1101") ? map.getCodeset(0) : map.getCodeset(1);
        assertEquals("1101", first.codeset());
        // NEC address 0x04 and command 0x08, each with its complement, sent once
        assertEquals("F708FB04-1", map.getKeyKind(first, htcKey.POWER_TOGGLE));
    }
}
