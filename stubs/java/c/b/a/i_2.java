// Stand-in for Glide's RequestBuilder (obfuscated name c.b.a.i_2): keeps the model (G, J), the
// listeners (H) and the options (c.b.a.r.a_2), and hands the load, a(ImageView) or a(target) =
// into, on to the real Glide.
package c.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

public class i_2<TranscodeType> extends c.b.a.r.a_2<i_2<TranscodeType>> {

    /** model */
    public Object G;
    /** requestListeners */
    public List<c.b.a.r.f_2> H;
    /** isModelSet */
    public boolean J;

    private final Class<TranscodeType> transcodeClass;
    private final Context context;

    public i_2(c_2 glide, j_2 requestManager, Class<TranscodeType> transcodeClass, Context context) {
        this.transcodeClass = transcodeClass;
        this.context = context;
        realOptions = realOptions.apply(requestManager.defaultOptions.realOptions);
    }

    /** load */
    public i_2 a(Object model) {
        G = model;
        J = true;
        return this;
    }

    /** load */
    public i_2 a(String string) {
        return a((Object) string);
    }

    /** load */
    public i_2 a(Uri uri) {
        return a((Object) uri);
    }

    /** load */
    public i_2 a(Bitmap bitmap) {
        return a((Object) bitmap);
    }

    /** apply */
    public i_2 a_7(c.b.a.r.a_2 options) {
        super.a(options);
        return this;
    }

    /** apply */
    public i_2 a_8(c.b.a.r.a_2 options) {
        return a_7(options);
    }

    /** listener: these listeners replace the earlier ones */
    public i_2 b(c.b.a.r.f_2 listener) {
        H = null;
        return a(listener);
    }

    /** addListener */
    public i_2 a(c.b.a.r.f_2 listener) {
        if (listener != null) {
            if (H == null) {
                H = new ArrayList<>();
            }
            H.add(listener);
        }
        return this;
    }

    @Override
    public i_2<TranscodeType> clone() {
        i_2<TranscodeType> copy = (i_2<TranscodeType>) super.clone();
        if (H != null) {
            copy.H = new ArrayList<>(H);
        }
        return copy;
    }

    /** into */
    public void a(ImageView view) {
        realRequest().into(view);
    }

    /** into: the real target hands the resource and the clearing on to the given one. */
    @SuppressWarnings("unchecked")
    public void a(final c.b.a.r.j.c_2 target) {
        realRequest().into(new CustomTarget<Object>() {
            @Override
            public void onResourceReady(Object resource, Transition<? super Object> transition) {
                target.a(resource, null);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                target.c(placeholder);
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private RequestBuilder realRequest() {
        RequestManager manager = Glide.with(context);
        RequestBuilder builder;
        if (transcodeClass == Bitmap.class) {
            builder = manager.asBitmap();
        } else if (transcodeClass == Drawable.class) {
            builder = manager.asDrawable();
        } else {
            builder = manager.as(transcodeClass);
        }
        builder = builder.load(G).apply(realOptions);
        if (H != null) {
            for (c.b.a.r.f_2 listener : H) {
                builder = builder.addListener(listener);
            }
        }
        return builder;
    }
}
