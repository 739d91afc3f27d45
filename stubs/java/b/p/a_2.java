// Stand-in for androidx AndroidViewModel (obfuscated name b.p.a_2): the real class does the work.
package b.p;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class a_2 extends AndroidViewModel {

    public a_2(Application application) {
        super(application);
    }
}
