/*
 * Checks that buildRegisterInfo wraps Base64-encoded, pipe-separated fields in a two-character
 * prefix and a three-character suffix. The device id, permission, wifi and screen size are fixed
 * first so that every field is known.
 */
package com.fendetra.element;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.fendetra.element.util.RegisterInfoBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterInfoTest {

  @Test
  public void carriesProductChannelDeviceScreenNetworkAndVersionBetweenRandomAffixes() {
    // Without READ_PHONE_STATE, the device id could not be read.
    shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    shadowOf((TelephonyManager) Host.app().getSystemService(Context.TELEPHONY_SERVICE))
        .setDeviceId("356938035643809");
    Host.wifi();
    RegisterInfoBuilder.setScreenSize(480, 800);

    String info = RegisterInfoBuilder.buildRegisterInfo(Host.app());
    // substring(2, length - 3) removes the prefix and suffix; for a 50-character result, it
    // decodes characters 2 to 46.
    String fields = new String(Base64.decode(info.substring(2, info.length() - 3),
        Base64.DEFAULT));
    assertEquals("livewallpaper|local|356938035643809||" + Build.MODEL + "|480*800|"
        + Build.VERSION.RELEASE + "|0|3|1.0|1|com.fendetra.huanxiangmengjing", fields);
  }
}
