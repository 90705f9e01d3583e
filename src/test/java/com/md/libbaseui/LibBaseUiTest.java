/*
 * Checks the shared UI library's widgets and helpers under Robolectric, on a plain
 * FragmentActivity that setUp builds fresh for each test. attrs turns alternating attribute ids
 * and string values into an AttributeSet, so widgets are built as if inflated from XML. draw
 * measures, lays out and renders a view into a bitmap so that its pixels can be checked. list
 * fills a MultiTypeAdapter with string rows bound by Row and attaches a RecyclerView to the
 * activity's content; the click and fetch-more tests use it. The other tests cover cell and button
 * attributes, drawable sizing, IME options, permission requests, activity results, main-thread
 * disposal, Base64 and parcel helpers.
 */
package com.md.libbaseui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.md.libbaseui.common.ui.imageview.avatarview.CombineAvatarView;
import com.md.libbaseui.common.ui.recyclerview.ItemClickSupport;
import com.md.libbaseui.common.ui.recyclerview.multitype.fetchmore.MultiTypeFetchMoreHelper;
import com.md.libbaseui.common.ui.widget.ActionEditText;
import com.md.libbaseui.common.ui.widget.SettableDrawableSizeTextView;
import com.md.libbaseui.common.ui.widget.StyleButton;
import com.md.libbaseui.common.ui.widget.TextSwitchView;
import com.md.libbaseui.common.ui.widget.TextWatermarkView;
import com.md.libbaseui.common.ui.widget.cell.CellItemView;
import com.md.libbaseui.common.util.AppUtils;
import com.md.libbaseui.common.util.Base64Utils;
import com.md.libbaseui.common.util.DrawableUtils;
import com.md.libbaseui.support.pictureselect.PictureParameterStyle;
import com.md.libbaseui.support.rx.rxpage.fragment.ActivityResultSupportFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import activityresult.ActivityResultInfo;
import app.permission.Permissions;
import app.thread.MainThreadDisposable;
import io.reactivex.observers.TestObserver;
import loading.LoadingItem;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class LibBaseUiTest {
    /**
     * Rebuilt before every test, so views added to its content never carry over between tests.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Pairs must alternate an Integer id and a String value: an odd count throws at pairs[i + 1],
     * and a wrong type throws ClassCastException. For example, attrs(R.attr.title, "x") adds one
     * attribute.
     */
    private static AttributeSet attrs(Object... pairs) {
        org.robolectric.android.AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        for (int i = 0; i < pairs.length; i += 2) {
            builder.addAttribute((Integer) pairs[i], (String) pairs[i + 1]);
        }
        return builder.build();
    }

    /**
     * EXACTLY specs force the given size whatever the view asks for. layout must follow measure,
     * and draw comes last. An ARGB_8888 bitmap starts fully transparent, so any alpha above zero
     * marks a drawn pixel.
     */
    private static Bitmap draw(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void cellItemShowsItsAttributes() {
        // Border mode 1 gives a full-width top border (margin 0), while mode 2 indents the bottom
        // border by startMargin; link "true" shows the end icon.
        CellItemView cell = new CellItemView(activity, attrs(R.attr.title, "消息通知", R.attr.value, "已开启",
                R.attr.link, "true", R.attr.topBorder, "1", R.attr.bottomBorder, "2"));
        assertEquals("消息通知", cell.titleText.getText().toString());
        assertEquals("已开启", cell.value.getText().toString());
        assertEquals(View.VISIBLE, cell.endIcon.getVisibility());
        assertEquals(View.GONE, cell.flStart.getVisibility());
        assertEquals(View.VISIBLE, cell.topBorder.getVisibility());
        assertEquals(0, ((ViewGroup.MarginLayoutParams) cell.topBorder.getLayoutParams()).getMarginStart());
        assertEquals(cell.startMargin, ((ViewGroup.MarginLayoutParams) cell.bottomBorder.getLayoutParams()).getMarginStart());
        assertEquals(View.GONE, cell.dot.getVisibility());
    }

    @Test
    public void styleButtonFillsAndPressesInItsColours() {
        // With isRipple false the background is a state list of GradientDrawables. The pressed
        // state gets a darker fill, checked by its blue channel falling below 0xF3.
        StyleButton button = new StyleButton(activity, attrs(R.attr.solid, "#FF2196F3", R.attr.isRipple, "false", R.attr.roundRadius, "4dp"));
        Drawable background = button.getBackground();
        // An empty state set selects the normal, unpressed fill.
        background.setState(new int[]{});
        assertEquals(Color.parseColor("#FF2196F3"), ((GradientDrawable) background.getCurrent()).getColor().getDefaultColor());
        background.setState(new int[]{android.R.attr.state_pressed});
        int pressed = ((GradientDrawable) background.getCurrent()).getColor().getDefaultColor();
        assertNotEquals(Color.parseColor("#FF2196F3"), pressed);
        assertTrue(Color.blue(pressed) < 0xF3);

        // When isRipple is not given, the background is a RippleDrawable.
        assertTrue(new StyleButton(activity, attrs(R.attr.solid, "#FF2196F3")).getBackground() instanceof RippleDrawable);

        // an icon with no size given keeps its own
        StyleButton withIcon = new StyleButton(activity, attrs(android.R.attr.drawableLeft, "@drawable/ic_scan_back"));
        assertFalse(withIcon.getCompoundDrawables()[0].getBounds().isEmpty());
    }

    @Test
    public void drawableSizesFollowTheAttributes() {
        // Only the left width and the top height are given; the other side is scaled to keep the
        // 40x20 ratio. Left: width 20 gives height 10. Top: height 10 gives width 20. The bottom
        // ColorDrawable has no set size, so its bounds stay at width 0.
        SettableDrawableSizeTextView text = new SettableDrawableSizeTextView(activity, attrs(R.attr.drawableLeftWidth, "20px", R.attr.drawableTopHeight, "10px"));
        GradientDrawable left = new GradientDrawable();
        left.setSize(40, 20);
        GradientDrawable top = new GradientDrawable();
        top.setSize(40, 20);
        ColorDrawable bottom = new ColorDrawable(Color.RED);
        text.setCompoundDrawables(left, top, null, bottom);
        assertEquals(20, left.getBounds().width());
        assertEquals(10, left.getBounds().height());
        assertEquals(20, top.getBounds().width());
        assertEquals(10, top.getBounds().height());
        assertEquals(0, bottom.getBounds().width());
    }

    @Test
    public void actionEditTextOffersItsImeActionOnEnter() {
        ActionEditText edit = new ActionEditText(activity);
        // onCreateInputConnection clears IME_FLAG_NO_ENTER_ACTION, so Enter offers the search
        // action, and it keeps the action bits as they were set.
        edit.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        EditorInfo info = new EditorInfo();
        edit.onCreateInputConnection(info);
        assertEquals(0, info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        assertEquals(EditorInfo.IME_ACTION_SEARCH, info.imeOptions & EditorInfo.IME_MASK_ACTION);
    }

    @Test
    public void watermarkDrawsItsText() {
        TextWatermarkView watermark = new TextWatermarkView(activity, attrs(android.R.attr.text, "内部资料", android.R.attr.textColor, "#FF000000"));
        Bitmap drawn = draw(watermark, 200, 200);
        boolean inked = false;
        // Scans column by column and stops at the first pixel with any alpha.
        for (int x = 0; x < 200 && !inked; x++) {
            for (int y = 0; y < 200 && !inked; y++) {
                inked = Color.alpha(drawn.getPixel(x, y)) > 0;
            }
        }
        assertTrue(inked);
        // A watermark without text leaves the centre pixel transparent.
        assertFalse(Color.alpha(draw(new TextWatermarkView(activity), 50, 50).getPixel(25, 25)) > 0);
    }

    @Test
    public void textSwitchViewRotatesAndReportsTheClickedText() {
        TextSwitchView switcher = new TextSwitchView(activity);
        AtomicInteger clicked = new AtomicInteger(-1);
        switcher.setOnClickListener(clicked::set);
        switcher.setResources(new String[]{"一", "二", "三"});
        // A click before the timer has shown any text leaves the listener uncalled, so clicked
        // stays -1.
        switcher.performClick();
        assertEquals(-1, clicked.get());
        // The order 0, 1, 2, 0 shows that each message moves one step and wraps after the last of
        // the three texts.
        for (int expected : new int[]{0, 1, 2, 0}) {
            switcher.handler.sendEmptyMessage(1);
            Wait.until(() -> switcher.currentIndex == expected);
        }
        switcher.performClick();
        // The listener receives the index shown at the time of the click, here 0 after the wrap.
        assertEquals(0, clicked.get());

        // emptied while the timer runs: nothing to show and nothing to click
        switcher.setResources(new String[0]);
        switcher.handler.sendEmptyMessage(1);
        // Idling runs the queued message before the check; with no texts the index becomes -1.
        ShadowLooper.idleMainLooper();
        assertEquals(-1, switcher.currentIndex);
    }

    @Test
    public void combineAvatarDrawsImagesFromFilesAndNames() throws Exception {
        File photo = new File(activity.getCacheDir(), "avatar.png");
        // A 20x20 red PNG in the cache directory serves as the file-based avatar image.
        Bitmap red = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FrameLayout root = activity.findViewById(android.R.id.content);
        for (String type : new String[]{"circle", "rectangle"}) {
            CombineAvatarView avatar = new CombineAvatarView(activity, attrs(R.attr.avatarType, type, R.attr.textBg, "#FF00FF00", R.attr.textColor, "#FFFFFFFF"));
            root.addView(avatar, new FrameLayout.LayoutParams(100, 100));
            // Items pair with names by position: the first is drawn from the photo file, and the
            // second is null, so its name is drawn as text on the green textBg.
            avatar.setItems(new Object[]{photo, null}, new String[]{"张三", "李四"});
            // Items load asynchronously, so drawing waits until both are ready.
            Wait.until(() -> avatar.avatarItems[0].isReady() && avatar.avatarItems[1].isReady());

            Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(drawn);
            // as its parent draws it: what the view leaves saved is put back afterwards
            int saved = canvas.save();
            avatar.draw(canvas);
            canvas.restoreToCount(saved);
            // (25, 50) lies in the left half, where the photo goes; (80, 30) lies in the right
            // half, filled with the text background.
            assertEquals(Color.RED, drawn.getPixel(25, 50));
            assertEquals(Color.GREEN, drawn.getPixel(80, 30));
            // only the circle leaves its corners out
            assertEquals(type.equals("circle") ? 0 : 0xFF, Color.alpha(drawn.getPixel(1, 1)));
        }
    }

    /**
     * Binds each String to a TextView 100 px high, so in the 500 px list about five rows fit and
     * the rest need scrolling.
     */
    private static class Row extends ItemViewBinder<String, RecyclerView.ViewHolder> {
        @NonNull
        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull android.view.LayoutInflater inflater, @NonNull ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull String item) {
            ((TextView) holder.itemView).setText(item);
        }
    }

    /**
     * Registers Row on the given adapter, so each call needs a fresh adapter.
     */
    private RecyclerView list(MultiTypeAdapter adapter, int rows) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            items.add("row " + i);
        }
        adapter.register(String.class, new Row());
        adapter.setItems(items);
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(adapter);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(recycler, new FrameLayout.LayoutParams(400, 500));
        return recycler;
    }

    @Test
    public void itemClickSupportReportsClicksAndLongClicks() {
        RecyclerView recycler = list(new MultiTypeAdapter(), 3);
        // A second addTo on the same list returns this same instance, as the last assertion
        // checks.
        ItemClickSupport support = ItemClickSupport.addTo(recycler);
        AtomicInteger clicked = new AtomicInteger(-1);
        AtomicInteger longClicked = new AtomicInteger(-1);
        // The listeners are set as fields; each records the adapter position of the row that was
        // used.
        support.itemClickListener = (view, position, v) -> clicked.set(position);
        support.itemLongClickListener = (view, position, v) -> {
            longClicked.set(position);
            return true;
        };
        Wait.until(() -> recycler.getChildCount() == 3);
        recycler.getChildAt(2).performClick();
        recycler.getChildAt(1).performLongClick();
        assertEquals(2, clicked.get());
        assertEquals(1, longClicked.get());
        assertEquals(support, ItemClickSupport.addTo(recycler));
    }

    @Test
    public void fetchMoreAsksAtTheTopOnceAndShowsTheLoadingRow() {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        RecyclerView recycler = list(adapter, 20);
        AtomicInteger asked = new AtomicInteger();
        // The callback only counts how often more items are asked for.
        MultiTypeFetchMoreHelper helper = new MultiTypeFetchMoreHelper(adapter, asked::incrementAndGet);
        recycler.addOnScrollListener(helper.scrollListener);
        Wait.until(() -> recycler.getChildCount() > 0);
        // At the bottom with hasMore still false, an idle scroll state asks for nothing.
        recycler.scrollToPosition(19);
        helper.scrollListener.onScrollStateChanged(recycler, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(0, asked.get());

        helper.hasMore = true;
        recycler.scrollToPosition(0);
        // Waits until row 0 is really the first visible one, so the idle events below happen at
        // the top.
        Wait.until(() -> ((LinearLayoutManager) recycler.getLayoutManager()).findFirstVisibleItemPosition() == 0);
        helper.scrollListener.onScrollStateChanged(recycler, RecyclerView.SCROLL_STATE_IDLE);
        // Two idle events at the top give a single ask, and the adapter then begins with a
        // LoadingItem.
        helper.scrollListener.onScrollStateChanged(recycler, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, asked.get());
        assertTrue(adapter.getItems().get(0) instanceof LoadingItem);
    }

    @Test
    public void activityResultFragmentDeliversTheResult() {
        ActivityResultSupportFragment fragment = new ActivityResultSupportFragment();
        // commitNow attaches the fragment at once, before its subject is subscribed.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "result").commitNow();
        TestObserver<ActivityResultInfo> results = fragment.getResultSubject().test();
        Intent data = new Intent().putExtra("picked", "a.jpg");
        // -1 is the value of Activity.RESULT_OK.
        fragment.onActivityResult(7, -1, data);
        ActivityResultInfo info = results.values().get(0);
        assertEquals(7, info.requestCode);
        assertEquals(-1, info.resultCode);
        assertEquals("a.jpg", info.data.getStringExtra("picked"));
    }

    @Test
    public void permissionsAreAskedForTogether() {
        // CAMERA is already granted, yet the request still names both permissions together, as the
        // length check shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AtomicReference<Set<String>[]> outcome = new AtomicReference<>();
        Permissions.of(activity).createRequestFor(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .request((granted, denied, deniedForever) -> outcome.set(new Set[]{granted, denied, deniedForever}));
        Wait.until(() -> shadowOf(activity).getLastRequestedPermission() != null);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(2, asked.length);
        int[] results = new int[asked.length];
        // Each answer is chosen by permission name rather than by position, so the order of the
        // request does not matter.
        for (int i = 0; i < asked.length; i++) {
            results[i] = Manifest.permission.CAMERA.equals(asked[i]) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, results);
        Wait.until(() -> outcome.get() != null);
        assertTrue(outcome.get()[0].contains(Manifest.permission.CAMERA));
        // The denied RECORD_AUDIO ends up in the third set, not the second.
        assertTrue(outcome.get()[2].contains(Manifest.permission.RECORD_AUDIO));
        assertTrue(Permissions.hasPermission(activity, Manifest.permission.CAMERA));
    }

    @Test
    public void mainThreadDisposableDisposesOnTheMainThreadOnce() throws Exception {
        AtomicReference<Thread> disposedOn = new AtomicReference<>();
        AtomicInteger times = new AtomicInteger();
        MainThreadDisposable disposable = new MainThreadDisposable() {
            @Override
            public void onDispose() {
                disposedOn.set(Thread.currentThread());
                times.incrementAndGet();
            }
        };
        // dispose is called from another thread; isDisposed is true at once, while onDispose runs
        // later on the test's main thread.
        Thread worker = new Thread(disposable::dispose);
        worker.start();
        worker.join();
        assertTrue(disposable.isDisposed());
        Wait.until(() -> disposedOn.get() != null);
        assertEquals(Thread.currentThread(), disposedOn.get());
        // A second dispose does not call onDispose again, so the count stays 1.
        disposable.dispose();
        assertEquals(1, times.get());
    }

    @Test
    public void helpersWork() throws Exception {
        // trim makes the check ignore any trailing whitespace in the encoder's output.
        assertEquals("5Lit5paH", Base64Utils.encode("中文".getBytes(StandardCharsets.UTF_8)).trim());
        File file = new File(activity.getCacheDir(), "b64.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("abcd".getBytes(StandardCharsets.UTF_8));
        }
        // Four bytes encode to eight characters: the first three bytes give four, and the last
        // byte gives two more plus "==".
        assertEquals("YWJjZA==", Base64Utils.encodeFileToBase64(file.getAbsolutePath()).trim());

        Drawable tinted = DrawableUtils.tintDrawable(new ColorDrawable(Color.WHITE), android.content.res.ColorStateList.valueOf(Color.RED));
        assertTrue(tinted instanceof Drawable);
        // A null drawable with a null tint gives null back.
        assertEquals(null, DrawableUtils.tintDrawable(null, null));
        assertEquals("", AppUtils.getVersionName(" "));
        assertEquals(RuntimeEnvironment.getApplication(), AppUtils.getContext());

        PictureParameterStyle style = new PictureParameterStyle();
        style.maxSelectNum = 9;
        style.completeText = "完成";
        style.isCropEnabled = true;
        // After writing, the parcel is rewound to position 0; otherwise CREATOR would read from
        // the end.
        Parcel parcel = Parcel.obtain();
        style.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PictureParameterStyle copy = PictureParameterStyle.CREATOR.createFromParcel(parcel);
        assertEquals(9, copy.maxSelectNum);
        assertEquals("完成", copy.completeText);
        assertTrue(copy.isCropEnabled);
    }
}
