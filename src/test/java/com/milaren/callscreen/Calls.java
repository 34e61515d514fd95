/*
 * Stands in for Android's telecom host. It creates CallService through Robolectric, builds real
 * Call objects wired to a dynamic-proxy adapter, and feeds them to the service as the host would.
 * Every method the app invokes on a call ends up in the proxy, which turns it into a short string
 * in requests, so tests assert on text. State changes go through the shadow, so the service's
 * registered callback fires.
 */
package com.milaren.callscreen;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.telecom.Call;
import android.telecom.InCallAdapter;
import android.telecom.ParcelableCall;
import android.telecom.Phone;

import com.android.internal.telecom.IInCallAdapter;
import com.milaren.callscreen.service.CallService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCall;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Android's telecom host for a test: binds CallService, adds calls to it, moves their states and
 * records what the app asks of the calls ("answerCall 1", "playDtmfTone 1 5", ...).
 */
public class Calls {
    public final List<String> requests = new ArrayList<>();
    public final CallService service;
    private final InCallAdapter adapter = new InCallAdapter((IInCallAdapter) Proxy.newProxyInstance(
            IInCallAdapter.class.getClassLoader(), new Class<?>[]{IInCallAdapter.class}, (proxy, method, args) -> {
                String request = method.getName();
                // The first String argument is the call id, so answerCall on call "1" records
                // "answerCall 1"; methods without such an argument record their name alone.
                if (args != null && args.length > 0 && args[0] instanceof String) request += " " + args[0];
                // playDtmfTone also carries the digit, giving "playDtmfTone 1 5" for key 5.
                if (method.getName().equals("playDtmfTone")) request += " " + args[1];
                requests.add(request);
                // Null is what a proxy for a void method returns.
                return null;
            }));

    /** Binds CallService on a phone whose back camera "0" has a torch. */
    public Calls() {
        Application app = RuntimeEnvironment.getApplication();
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadowCamera = Shadow.extract(camera);
        shadowCamera.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowCamera.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", camera);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // The camera is registered before create(), which runs CallService.onCreate and so builds
        // its FlashAlertManager.
        service = Robolectric.buildService(CallService.class).create().get();
    }

    public Call add(String id, int state, String number, int direction) {
        Call call = ReflectionHelpers.callConstructor(Call.class, from(Phone.class, null), from(String.class, id),
                from(InCallAdapter.class, adapter), from(String.class, "com.milaren.callscreen"), from(int.class, 35));
        ShadowCall shadow = Shadow.extract(call);
        shadow.setDetails(Call.Details.createFromParcelableCall(new ParcelableCall.ParcelableCallBuilder()
                .setId(id).setState(state).setHandle(Uri.fromParts("tel", number, null))
                .setCallDirection(direction).setChildCallIds(List.of()).setConferenceableCallIds(List.of())
                .setCannedSmsResponses(List.of()).createParcelableCall()));
        shadow.setState(state);
        // The call joins the service's call list before onCallAdded, so getCalls, which otherCall
        // reads, already holds it. A second add then finds the first call and opens the pending
        // screen.
        shadowOf(service).addCall(call);
        service.onCallAdded(call);
        return call;
    }

    public void setState(Call call, int state) {
        ShadowCall shadow = Shadow.extract(call);
        shadow.setState(state);
        // triggerStateChanged invokes the registered callbacks, which is how CallService and its
        // listeners hear of the change.
        shadow.triggerStateChanged(state);
    }

    public void remove(Call call) {
        // Marked disconnected first, so the callback moves the current call on and listeners hear
        // STATE_DISCONNECTED before the call leaves the list.
        setState(call, Call.STATE_DISCONNECTED);
        shadowOf(service).removeCall(call);
        service.onCallRemoved(call);
    }
}
