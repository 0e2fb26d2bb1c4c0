// Stand-in for the Sophix hot-fix SDK's SophixApplication: hands start-up over to the application
// class that a nested class of the subclass names with @SophixEntry. That class is made, attached
// to this application's base context and created in onCreate; the activity lifecycle callbacks it
// registers there are registered on this application, which the activities run under.
package com.taobao.sophix;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SophixApplication extends Application {
    private Application entry;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        for (Class<?> nested : getClass().getDeclaredClasses()) {
            SophixEntry annotation = nested.getAnnotation(SophixEntry.class);
            if (annotation == null) continue;
            try {
                entry = annotation.value().getDeclaredConstructor().newInstance();
                Method attach = Application.class.getDeclaredMethod("attach", Context.class);
                attach.setAccessible(true);
                attach.invoke(entry, base);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot start " + annotation.value(), e);
            }
            return;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (entry == null) return;
        entry.onCreate();
        try {
            Field field = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
            field.setAccessible(true);
            List<?> callbacks = new ArrayList<>((List<?>) field.get(entry));
            for (Object callback : callbacks) {
                registerActivityLifecycleCallbacks((ActivityLifecycleCallbacks) callback);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
