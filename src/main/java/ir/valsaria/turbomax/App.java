package ir.valsaria.turbomax;

import android.app.Application;

import com.pushpole.sdk.PushPole;

import ir.valsaria.turbomax.logic.NoticationReciver;
import ir.valsaria.turbomax.logic.Shared;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Every screen reads the stored login through Shared, so it is bound before any of them.
        Shared.init(this);
        PushPole.initialize(this);
        PushPole.setNotificationListener(new NoticationReciver(this));
    }
}
