/*
 * Lets the user choose the lock-screen background: a built-in wallpaper from a two-column grid, a
 * custom color, a picture from the local album, or a reset to follow the theme. Each choice is
 * saved in SafeSharedPrefs as wallpaper_type (1 built-in, 3 color, 0 reset, as written here),
 * along with wallpaper_name or wallpaper_color, and then a PasswordEvent is posted. This activity
 * also subscribes to that event, so it reloads its own background and can clear the grid
 * highlight. initData must build the adapter before the selection is copied and the grid is
 * attached. The activity finishes itself in onStop unless it is opening the album.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.mvp.entity.Theme;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.ThemeAdapter;
import com.zalvatra.anzenbokusu.widgets.WrapContentGridLayoutManager;
import com.zalvatra.anzenbokusucal.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.CloseActivityEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.Logger;
import unnamed.PasswordEvent;
import unnamed.SafeSharedPrefs;
import unnamed.AppUtils;

/**
 * Description:解锁壁纸设置界面
 */
public class UnlockThemeActivity extends BaseActivity implements  ColorChooserDialog.ColorCallback {
    /**
     * 当前的壁纸资源名称
     */
    private String selectedWallpaperName;

    /**
     * 启动时初始的壁纸资源名称
     */
    private String initialWallpaperName;
    /**
     * Built in initAdapter2 and null before that, which is why onEvent checks it.
     */
    private ThemeAdapter themeAdapter;
    private List<Theme> themes;

    /**
     * 是否正在启动本地相册选择壁纸
     */
    private boolean launchingLocalAlbum;

    @BindView(R.id.background)
    LinearLayout mBackground;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;


    /**
     * 显示颜色选择对话框
     */
    private void showColorChooserDialog()
    {
        // The dialog opens on the stored wallpaper_color, falling back to colorPrimary, and the
        // picked value comes back through onColorSelection.
        new ColorChooserDialog.Builder(this, R.string.primary_color).accentMode(false)
                .allowUserColorInput(true).allowUserColorInputAlpha(true)
                .dynamicButtonColor(true).titleSub(R.string.colors).doneButton(R.string.sure)
                .cancelButton(R.string.cancel).backButton(R.string.back).customButton(R.string.custom_define)
                .presetsButton(R.string.back)
                .preselect(SafeSharedPrefs.getInt2("wallpaper_color", getResources().getColor(R.color.colorPrimary)))
                .customColors(R.array.primary_colors, null).show();
    }

    /**
     * Handles a tap on a grid item: it reads the Theme at position, ignores a tap on the already
     * selected wallpaper, then updates the highlight, saves the name with type 1 and notifies
     * listeners.
     */
    private void onThemeItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        Theme item = null;
        // A failed lookup or cast is logged and the tap is dropped.
        try
        {
            item = (Theme) adapter.getItem(position);
        }
        catch (Exception e)
        {
            Logger.error(e.toString());
            return;
        }
        if (item == null)
        {
            return;
        }
        Logger.debug("position: " + position + "  ,item：" + item.toString());
        String itemResName = item.getResName();
        // selectedWallpaperName is never null here, since initData sets it to a stored name or "".
        // After a reset or a color pick it is "", so any wallpaper tap passes this check.
        if (selectedWallpaperName.equals(itemResName))
        {
            return;
        }
        // 校验完成，更新相应数据
        this.selectedWallpaperName = itemResName;
        themeAdapter.setSelectedResName(itemResName);
        themeAdapter.notifyDataSetChanged(); // 刷新adapter
        SafeSharedPrefs.putString("wallpaper_name", itemResName);
        SafeSharedPrefs.putInt("wallpaper_type", 1);
        // true is passed here, so this activity's own onEvent keeps the new highlight, because it
        // clears the highlight only when isEnabled() is false.
        EventBus.getDefault().post(new PasswordEvent(true));
    }

    private void initRecyclerView()
    {
        int spanCount = 2;
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new WrapContentGridLayoutManager(this, spanCount);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(themeAdapter);
        // The listener is set after the adapter is attached, and both need themeAdapter built
        // first.
        setItemClickListener();
    }

    private void setItemClickListener()
    {
        themeAdapter.setOnItemClickListener((adapter, view, position) -> {
            this.onThemeItemClick(adapter, view, position);
        });
    }


    /**
     * Builds the grid's data. Only when the stored type is 1 is a saved wallpaper name
     * highlighted; otherwise "" matches no item.
     */
    private void initAdapter2()
    {
        // 当前的解锁壁纸资源
        if (1 == SafeSharedPrefs.getInt2("wallpaper_type", 0))
        {
            this.initialWallpaperName = SafeSharedPrefs.getString2("wallpaper_name", "wallpaper_1");
        }
        else
        {
            initialWallpaperName = "";
        }
        // 给所有壁纸资源创建数据源
        themes = new ArrayList<>();
        // Every R.mipmap field whose name starts with wallpaper_ becomes a grid item. For example,
        // a field wallpaper_3 gives a Theme with resName "wallpaper_3" and its int resource id.
        // Java returns these fields in no guaranteed order.
        Field[] fields = R.mipmap.class.getDeclaredFields(); // Reflection
        Theme theme = null;
        for (Field field : fields)
        {
            String fieldName = field.getName();
            if (!fieldName.startsWith("wallpaper_"))
            {
                // 只保留wallpaper_开头的资源
                continue;
            }
            try
            {
                theme = new Theme(); // 每一个创建一个对象
                theme.setResName(fieldName);
                // R fields are static, so the object passed to getInt is ignored.
                theme.setResId(field.getInt(R.mipmap.class));
                themes.add(theme);
            }
            catch (IllegalAccessException | IllegalArgumentException e)
            {
                Logger.error("initAdapter(): " + e.toString());
            }
        }

        themeAdapter = new ThemeAdapter(themes, initialWallpaperName);
    }


    /**
     * 重置为跟随主题
     */
    private void resetToDefaultTheme()
    {
        // Clears the selection, stores type 0 and paints the background with the stored
        // primary_color.
        this.selectedWallpaperName = "";
        SafeSharedPrefs.putInt("wallpaper_type", 0);
        mBackground.setBackgroundColor(SafeSharedPrefs.getInt2("primary_color", getResources().getColor(R.color.colorPrimary)));

        EventBus.getDefault().post(new PasswordEvent());
    }

    /**
     * 打开本地相册
     */
    private void openLocalAlbum()
    {
        // The flag is set before startActivity so the onStop that follows does not finish this
        // activity.
        launchingLocalAlbum = true; // 设置标志为true
        Intent intent = new Intent(this, LocalAlbumActivity.class);
        // 标明当前是选择壁纸
        intent.putExtra("extra_choose_wallpaper", true);
        startActivity(intent);
    }


    @Override
    public void initData()
    {
        toolbar.setTitle(R.string.unlock_wallpaper);
        initAdapter2();
        // The selection starts as the initial name so the first tap on the highlighted item is
        // ignored.
        selectedWallpaperName = initialWallpaperName;
        AppUtils.applyWallpaperBackground(mBackground);// 加载壁纸，后台壁纸
        initRecyclerView();
    }

    @Override
    public void initView()
    {
    }

    @Override
    public void initListener()
    {

    }

    @Override
    public int getLayoutId2()
    {
        return R.layout.activity_unlock_theme;
    }

    @Override
    public void onColorChooserDismissed(ColorChooserDialog dialog)
    {
        Logger.dismissed();
    }

    @Override
    public void onColorSelection(ColorChooserDialog dialog, int color)
    {
        Logger.debug("onColorSelection: " + color);
        // The color is stored before type 3 so that any reader of type 3 finds a color already
        // saved.
        SafeSharedPrefs.putInt("wallpaper_color", color);
        this.selectedWallpaperName = "";
        SafeSharedPrefs.putInt("wallpaper_type", 3);
        mBackground.setBackgroundColor(color);

        EventBus.getDefault().post(new PasswordEvent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Opened from the lock screens, it is part of them and does not redirect to the calculator.
        calculatorShown = true;
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy. Both the close event and the activity's
        // own PasswordEvent posts arrive through this.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        this.getMenuInflater().inflate(R.menu.menu_unlock_theme, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(CloseActivityEvent event)
    {
        this.finish();
    }

    @Subscribe
    public void onEvent(PasswordEvent event)
    {
        // 壁纸背景监听
        // 这里不需要更换adapter那些壁纸资源，只需要加载后台壁纸就行了
        AppUtils.applyWallpaperBackground(mBackground);
        // 改变选中状态
        if (themeAdapter != null && !event.isEnabled())
        {
            // The highlight is cleared only for events whose isEnabled() is false, and only once
            // the adapter exists.
            themeAdapter.setSelectedResName("");
            themeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The base result is ignored, and every path through this switch returns true.
        super.onOptionsItemSelected(item);
        switch (item.getItemId())
        {
            case R.id.custom_color:
                // 自定义颜色
                showColorChooserDialog();
                break;
            case R.id.custom_picture:
                // 从相册里选择
                boolean onlyPraise = SafeSharedPrefs.getBoolean2("free_use_feature_custom_wallpaper", false);
                // When the free-use flag is false and needsPremiumUpgrade() returns true, the
                // album is not opened.
                if (!onlyPraise && needsPremiumUpgrade())
                {
                    return true;
                }
                openLocalAlbum();
                break;
            case R.id.follow_theme:
                resetToDefaultTheme();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // 在onResume中重置标志位，确保每次返回UI时都能正确处理
        launchingLocalAlbum = false;
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // 如果不是因为打开本地相册导致的，就关闭Activity
        if (!launchingLocalAlbum)
        {
            finish();
        }
    }
}
