/*
 * Exercises the helper classes in the unnamed package by building them by hand, setting
 * package-visible fields to reach a state and reading fields back. It covers config flags that
 * register into the shared ServiceRegistry.instance and read one key from a Bundle, JSON or
 * SharedPreferences. It also covers supplier-driven factories, the binder wrapper's asInterface,
 * the service supervisor's handler messages, a params listener, a TextInputLayout animation
 * listener and a task that builds ad signals.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.view.ContextThemeWrapper;

import com.google.android.gms.internal.ads.zzbbx;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * The library internals in unnamed/, each through the first-commit class that callers use.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryInternalsTest {

    @Test
    public void configFlagsRegisterAndReadEachSourceWithTheirDefault() throws Exception {
        // Each factory call registers its flag in ServiceRegistry.instance's flagRegistry. The
        // tracked one is also added to trackedFlags.
        ConfigFlag<Boolean> enabled = ConfigFlag.ofBoolean(3, "enabled", true);
        ConfigFlag<String> tracked = ConfigFlag.ofTrackedString(9, "tracked");
        ConfigFlag<Long> timeout = ConfigFlag.ofLong("timeout", 500L);
        ConfigFlag<Integer> retries = ConfigFlag.ofInt("retries", 2);
        // containsAll is used rather than equality, since the shared registry may already hold
        // flags made elsewhere.
        assertTrue(ServiceRegistry.instance.flagRegistry.allFlags.containsAll(List.of(enabled, tracked, timeout, retries)));
        assertTrue(ServiceRegistry.instance.flagRegistry.trackedFlags.contains(tracked));
        assertEquals(1, tracked.flagId);

        Bundle bundle = new Bundle();
        // A missing key gives the flag's default. The tracked string has none, so it reads as
        // null.
        assertEquals(true, enabled.readFromBundle(bundle));
        assertNull(tracked.readFromBundle(bundle));
        bundle.putBoolean("enabled", false);
        bundle.putInt("retries", 7);
        assertEquals(false, enabled.readFromBundle(bundle));
        assertEquals(7, (int) retries.readFromBundle(bundle));

        // Keys present in the JSON win, and absent ones fall back to the defaults: retries 2,
        // enabled true.
        JSONObject json = new JSONObject("{\"timeout\": 900, \"tracked\": \"on\"}");
        assertEquals(900L, (long) timeout.readFromJson(json));
        assertEquals("on", tracked.readFromJson(json));
        assertEquals(2, (int) retries.readFromJson(json));
        assertEquals(true, enabled.readFromJson(json));

        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("flags", Context.MODE_PRIVATE);
        // Nothing has been written yet, so the default 500 comes back.
        assertEquals(500L, (long) timeout.readFromPrefs(prefs));
        SharedPreferences.Editor editor = prefs.edit();
        timeout.writeToEditor(editor, 42L);
        enabled.writeToEditor(editor, false);
        tracked.writeToEditor(editor, "x");
        retries.writeToEditor(editor, 5);
        // commit writes synchronously, so the reads right after it see the new values.
        editor.commit();
        assertEquals(42L, (long) timeout.readFromPrefs(prefs));
        assertEquals(false, enabled.readFromPrefs(prefs));
        assertEquals("x", tracked.readFromPrefs(prefs));
        assertEquals(5, (int) retries.readFromPrefs(prefs));
    }

    @Test
    public void factoriesBuildAFreshValueFromTheirProvidersOnEachCall() {
        Application app = RuntimeEnvironment.getApplication();
        zzbbx versionInfo = new zzbbx();
        // Runnable::run runs the work on the caller's thread.
        Executor executor = Runnable::run;
        // Each argument is a supplier, and get() calls them again on every call. Two gets give two
        // services, but they share the app, versionInfo and executor the suppliers return.
        ContextServiceFactory services = new ContextServiceFactory(() -> app, () -> versionInfo,
                AdConfiguration::new, () -> executor, AdEventSource::new, AdTaskRunner::new);
        AdContextService service = (AdContextService) services.get();
        assertSame(app, service.context);
        assertSame(versionInfo, service.versionInfo);
        assertSame(executor, service.executor);
        assertNotSame(service, services.get());

        ServiceModule module = new ServiceModule();
        // With parent set, the factory yields a DefaultModuleValue; with parent null, get() throws
        // a NullPointerException, as the try block expects.
        module.parent = new Object();
        assertTrue(new ModuleValueFactory(module).get() instanceof DefaultModuleValue);
        module.parent = null;
        try {
            new ModuleValueFactory(module).get();
            throw new AssertionError("a module without a parent gives no value");
        } catch (NullPointerException expected) {
        }

        JSONObject json = new JSONObject();
        // The fourth supplier gives the format. isNative is true for "native" and false for
        // "Native", as the last assert shows, so the match is case-sensitive.
        RequestConfigFactory requests = new RequestConfigFactory(AdClientContext::new, () -> versionInfo, () -> json, () -> "native");
        AdRequestInfo request = (AdRequestInfo) requests.get();
        assertTrue(request.isNative);
        assertEquals("native", request.format);
        assertSame(json, request.json);
        // Each get makes a new requestId, so two requests from one factory never share one.
        assertNotEquals(request.requestId, ((AdRequestInfo) requests.get()).requestId);
        assertFalse(((AdRequestInfo) new RequestConfigFactory(AdClientContext::new, () -> versionInfo, () -> json, () -> "Native").get()).isNative);

        AdEventObserver observer = new AdEventObserver();
        // The factory wraps the observer in a one-element set holding a ListenerRegistration bound
        // to AdExecutors.defaultExecutor.
        Set<?> set = (Set<?>) new SingletonSetFactory(new AdEventModule(), () -> observer).get();
        ListenerRegistration<?> registration = (ListenerRegistration<?>) set.iterator().next();
        assertEquals(1, set.size());
        assertSame(observer, registration.listener);
        assertSame(AdExecutors.defaultExecutor, registration.executor);
    }

    @Test
    public void objectWrapperGivesNullTheLocalObjectOrAProxy() {
        // asInterface gives null for null and the stub itself for the stub's own binder. Any other
        // Binder gets a proxy wrapping it.
        assertNull(ObjectWrapper.ObjectWrapperStub.asInterface(null));
        ObjectWrapper.ObjectWrapperStub local = new ObjectWrapper.ObjectWrapperStub();
        assertSame(local, ObjectWrapper.ObjectWrapperStub.asInterface(local.asBinder()));
        IBinder remote = new Binder();
        ObjectWrapper proxy = ObjectWrapper.ObjectWrapperStub.asInterface(remote);
        assertTrue(proxy instanceof ObjectWrapper.ObjectWrapperStub.ObjectWrapperProxy);
        assertSame(remote, proxy.asBinder());
    }

    @Test
    public void supervisorDropsUnusedConnectionsAndTimesOutWaitingBinds() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceSupervisor supervisor = new ServiceSupervisor(app);
        ComponentName name = new ComponentName("com.example", "com.example.Service");
        // The key is stored under one object, and message 0 below carries a new but equal one. The
        // lookup succeeds, so ConnectionKey compares by value.
        ServiceSupervisorBase.ConnectionKey unused = new ServiceSupervisorBase.ConnectionKey(name, "com.example");
        ServiceConnectionStatus status = new ServiceConnectionStatus(supervisor, unused);
        // The real bind goes through the shadow application, so the later unbind is recorded
        // there.
        app.bindService(new Intent().setComponent(name), status, Context.BIND_AUTO_CREATE);
        status.bound = true;
        status.state = 1;
        supervisor.connections.put(unused, status);
        supervisor.handler.sendMessage(supervisor.handler.obtainMessage(0, new ServiceSupervisorBase.ConnectionKey(name, "com.example")));
        // The supervisor's messages run on its handler's looper, which must be idled separately
        // from the main one.
        shadowOf(supervisor.handler.getLooper()).idle();
        // Message 0 dropped the unused entry, unbound it and set state 2.
        assertTrue(supervisor.connections.isEmpty());
        assertFalse(status.bound);
        assertEquals(2, status.state);
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(status));

        List<ComponentName> disconnected = new ArrayList<>();
        // The key has no component, so the disconnect reported below names com.example/unknown.
        ServiceSupervisorBase.ConnectionKey waiting = new ServiceSupervisorBase.ConnectionKey(null, "com.example");
        ServiceConnectionStatus binding = new ServiceConnectionStatus(supervisor, waiting);
        binding.clients.add(new RecordingConnection(disconnected));
        binding.state = 3;
        supervisor.connections.put(waiting, binding);
        supervisor.handler.sendMessage(supervisor.handler.obtainMessage(0, waiting));
        // Message 0 keeps this entry, unlike above, and message 1 then reports a disconnect to
        // each client of the waiting bind.
        supervisor.handler.sendMessage(supervisor.handler.obtainMessage(1, waiting));
        shadowOf(supervisor.handler.getLooper()).idle();
        assertSame(binding, supervisor.connections.get(waiting));
        assertEquals(List.of(new ComponentName("com.example", "unknown")), disconnected);

        // A bind that answered in time is left alone.
        supervisor.handler.sendMessage(supervisor.handler.obtainMessage(1, waiting));
        shadowOf(supervisor.handler.getLooper()).idle();
        assertEquals(1, disconnected.size());
    }

    public static class RecordingConnection implements ServiceConnection {
        /**
         * The list is shared with the test, which asserts on the names collected; connect events
         * are ignored.
         */
        public final List<ComponentName> disconnected;

        public RecordingConnection(List<ComponentName> disconnected) {
            this.disconnected = disconnected;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            disconnected.add(name);
        }
    }

    @Test
    public void verticalOptOutIsTrueInAnyCaseAndFalseOtherwise() {
        VerticalOptOutHandler handler = new VerticalOptOutHandler();
        VerticalOptOutListener listener = new VerticalOptOutListener(handler);
        // "TRUE" sets the flag, so the comparison ignores case. Any other value or a missing key
        // clears it again.
        listener.onParamsReceived(Map.of("content_vertical_opted_out", "TRUE"));
        assertTrue(handler.verticalOptedOut);
        listener.onParamsReceived(Map.of("content_vertical_opted_out", "yes"));
        assertFalse(handler.verticalOptedOut);
        listener.onParamsReceived(Collections.emptyMap());
        assertFalse(handler.verticalOptedOut);
    }

    @Test
    public void endIconIsHiddenWhenTheHideAnimationEnds() {
        // TextInputLayout needs a MaterialComponents theme; with the plain application context its
        // constructor throws.
        Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents);
        TextInputLayout layout = new TextInputLayout(themed);
        // Password-toggle mode makes the end icon visible to start.
        layout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        assertTrue(layout.isEndIconVisible());
        // The listener does not use the animator argument here, so null is passed.
        new EndIconHideListener(new EndIconController(layout)).onAnimationEnd(null);
        assertFalse(layout.isEndIconVisible());
    }

    @Test
    public void signalsTaskCarriesEachRequestToItsResult() {
        // Only the source's identity is checked, so an empty anonymous implementation is enough.
        SignalsSource source = new SignalsSource() {
        };
        SignalsTask task = new SignalsTask(new AdComponent(), source, new RequestModule.Builder(), new AdEventListener() {
        });
        AdConfiguration first = new AdConfiguration();
        Bundle extras = new Bundle();
        // buildTask returns a holder whose value is the AdSignals. Its request carries the
        // configuration and extras as given, and the task's source is the same on every call.
        AdSignals signals = task.buildTask(first, extras).value;
        assertSame(first, signals.request.configuration);
        assertSame(extras, signals.request.extras);
        assertSame(source, signals.source);

        AdConfiguration second = new AdConfiguration();
        // Null extras are accepted, and a second call builds a new request around its own
        // configuration.
        assertSame(second, task.buildTask(second, null).value.request.configuration);
    }
}
