/*
 * Runs the screen for writing a new note or editing one passed in through the intent, with a label
 * field, a content field, a save/done menu, a font dialog and ads. Each text change runs
 * updateSaveState, which turns saveItem on or off by comparing the fields with the current Note.
 * Save paths either insert a new Note or update the existing one through VaultRepository, tracked
 * by noteExists and contentSaved. Every exit path goes through exitWithAd. onDestroy posts
 * NoteInsertEvent or NoteHolder on EventBus so other screens learn of the change. updateSaveState
 * does nothing until onPrepareOptionsMenu has captured the menu items.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.db.entity.Note;
import com.zalvatra.anzenbokusucal.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.vpaid.enums.AudioState;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdClickMonitor;
import unnamed.AdFreeChecker;
import unnamed.FileSizeFormatter;
import unnamed.KeyboardUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.NoteInsertEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.VaultRepository;
import unnamed.Logger;
import unnamed.NoteHolder;
import unnamed.SafeSharedPrefs;
import unnamed.AppUtils;
import unnamed.ClickLimitEvent;

public class AddNoteActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.label_et)
    MaterialEditText mLabelEt;
    @BindView(R.id.content_et)
    MaterialEditText mContentEt;
    @BindView(R.id.time_text)
    TextView mTimeText;
    @BindView(R.id.word_count_tv)
    TextView mWordCountTv;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    /**
     * Set true after the first insert from this screen, so later saves update that Note instead of
     * inserting again; onDestroy also uses it to decide on NoteInsertEvent.
     */
    private boolean noteExists;
    /**
     * Taken from menu positions 0 and 1 in onPrepareOptionsMenu and null until then; wordSizeItem
     * being non-null marks that saveItem is ready.
     */
    private MenuItem saveItem, wordSizeItem;
    /**
     * Cached copies of the preference values read by applyTextStyle, used as starting positions
     * for the font dialog's bars.
     */
    private int wordSize, lineSpace;
    /**
     * alterMode comes from the intent extra; titleAltered makes the title switch happen once;
     * contentSaved records that an edited note was written, which makes onDestroy post NoteHolder.
     */
    private boolean alterMode, titleAltered, contentSaved;
    /**
     * Null for a new note until its first save; in alter mode it is the parcelable from the
     * intent, and updateSaveState compares the field text against its label and content.
     */
    private Note note;
    /**
     * Created only in loadBannerAd, so it stays null when no banner was loaded; onDestroy and
     * onEvent check for that.
     */
    MaxAdView bannerAd;

    /**
     * Each bar writes its preference and then calls applyTextStyle on every change, so the note
     * fields restyle live while the dialog is open; the dialog has no buttons and closing it just
     * dismisses.
     */
    private void showWordSizeDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_note_word_size, null);
        final TextView sizeText = contentView.findViewById(R.id.size_tv);
        SeekBar sizeBar = contentView.findViewById(R.id.size_sb);
        final TextView lineText = contentView.findViewById(R.id.line_space_tv);
        SeekBar lineSpaceBar = contentView.findViewById(R.id.line_space_sb);

        new AlertDialog.Builder(this)
                .setTitle(R.string.font)
                .setView(contentView)
                .show();
        // The size bar starts at a font size of 8
        sizeBar.setProgress(wordSize - 8);
        sizeText.setText(String.valueOf(wordSize));
        sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Undoes the offset of 8: progress 6 gives 14, the default size used by
                // applyTextStyle.
                int size = progress + 8;
                sizeText.setText(String.valueOf(size));
                // The preference must be written before applyTextStyle, because applyTextStyle
                // re-reads the preference rather than taking the new value directly.
                SafeSharedPrefs.putInt("note_word_size", size);
                applyTextStyle();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Line spacing maps progress straight to extra spacing, with no offset.
        lineSpaceBar.setProgress(lineSpace);
        lineText.setText(String.valueOf(lineSpace));
        lineSpaceBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                lineText.setText(String.valueOf(progress));
                SafeSharedPrefs.putInt("note_line_space", progress);
                applyTextStyle();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Positive saves and then exits, negative exits without saving; it cannot be cancelled, so the
     * user must pick one.
     */
    private void showDiscardDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.tip)
                .setMessage(R.string.note_changed_msg)
                .setPositiveButton(R.string.sure, this::onSaveConfirmed)
                .setNegativeButton(R.string.cancel, this::onDiscardConfirmed)
                .setCancelable(false)
                .show();
    }

    /**
     * With the default size 14, the label gets 16, the content 14 and the time text 12; line
     * spacing is added as extra pixels with a multiplier of 1.
     */
    private void applyTextStyle() {
        wordSize = SafeSharedPrefs.getInt2("note_word_size", 14);
        mLabelEt.setTextSize(wordSize + 2);
        mContentEt.setTextSize(wordSize);

        lineSpace = SafeSharedPrefs.getInt2("note_line_space", 4);
        mLabelEt.setLineSpacing(lineSpace, 1F);
        mContentEt.setLineSpacing(lineSpace, 1F);

        mTimeText.setTextSize(wordSize - 2);
    }

    /**
     * Requires a non-null note. It disables save afterwards because the fields now match the note,
     * which is the same state updateSaveState would report.
     */
    private void updateNote() {
        note.setLabel(mLabelEt.getText().toString());
        note.setContent(mContentEt.getText().toString());
        note.setUpdateTime(System.currentTimeMillis());
        VaultRepository.getInstance().updateNote(note);
        contentSaved = true;
        saveItem.setEnabled(false);
        saveItem.setIcon(R.mipmap.ic_action_save_disable);
    }

    /**
     * Writes the note the same way as updateNote, but leaves the save item untouched because the
     * screen closes right after.
     */
    private void updateNoteAndExit() {
        note.setLabel(mLabelEt.getText().toString());
        note.setContent(mContentEt.getText().toString());
        note.setUpdateTime(System.currentTimeMillis());
        VaultRepository.getInstance().updateNote(note);
        contentSaved = true;
        exitWithAd();
    }

    /**
     * On the first call it inserts a new Note whose create and update times are equal, so
     * buildTimeText later shows only the creation time. Any later call delegates to updateNote.
     */
    private void saveNote() {
        if (noteExists) {
            updateNote();
            return;
        }
        long ct = System.currentTimeMillis();
        note = new Note(null, AppUtils.getStoredCredential(), "", 0, 0,
                mLabelEt.getText().toString(),
                mContentEt.getText().toString(), ct, ct);
        VaultRepository.getInstance().saveNote(note);
        noteExists = true;
        saveItem.setEnabled(false);
        saveItem.setIcon(R.mipmap.ic_action_save_disable);
    }

    /**
     * Builds the same new Note as saveNote, then leaves the screen through exitWithAd.
     */
    private void createNoteAndExit() {
        long ct = System.currentTimeMillis();
        note = new Note(null, AppUtils.getStoredCredential(), "", 0, 0,
                mLabelEt.getText().toString(),
                mContentEt.getText().toString(), ct, ct);
        VaultRepository.getInstance().saveNote(note);
        noteExists = true;
        exitWithAd();
    }

    private void onDiscardConfirmed(DialogInterface dialog, int which) {
        exitWithAd();
    }

    /**
     * alterMode or noteExists means a Note object already exists, so it is updated; otherwise a
     * new one is created.
     */
    private void onSaveConfirmed(DialogInterface dialog, int which) {
        if (alterMode || noteExists) {
            updateNoteAndExit();
        } else {
            createNoteAndExit();
        }
    }

    /**
     * If the SDK is already initialized, the banner loads at once; otherwise the SDK is configured
     * and initialized first, and the banner is loaded from onSdkInitialized.
     */
    private void initAds() {
        if (AppLovinSdk.getInstance(this).isInitialized()) {
            loadBannerAd();
        } else {
            AppLovinSdk.getInstance(this).setMediationProvider("max");
            AppLovinSdk.getInstance(this).getSettings().setMuted(true);
            AppLovinSdk.getInstance(this).getSettings().setVerboseLogging(false);
            AppLovinSdk.getInstance(this).initializeSdk(config -> onSdkInitialized(config));
        }
    }

    /**
     * Returns early until the menu has been prepared, since saveItem would still be null. In alter
     * mode the first text change also switches the title from view to alter.
     */
    private void updateSaveState() {
        if (wordSizeItem == null) {
            return;
        }
        if (alterMode && !titleAltered) {
            mToolbar.setTitle(R.string.alter_note);
            titleAltered = true;
        }
        String lb = mLabelEt.getText().toString();
        String ct = mContentEt.getText().toString();
        // Content made only of whitespace counts as empty
        if (!TextUtils.isEmpty(ct.replaceAll("\\s*|\t|\r|\n", ""))) {
            // Save is enabled only when there is no note yet or the text differs from it; after
            // updateNote, unchanged text keeps it disabled.
            if (note == null
                    || !TextUtils.equals(lb, note.getLabel())
                    || !TextUtils.equals(ct, note.getContent())) {
                saveItem.setEnabled(true);
                saveItem.setIcon(R.mipmap.ic_action_save);
            } else {
                saveItem.setEnabled(false);
                saveItem.setIcon(R.mipmap.ic_action_save_disable);
            }
        } else {
            // Here the content is blank. Both fields empty disables save, but a label such as "a",
            // or content made only of whitespace, still enables it.
            if (lb.isEmpty() && ct.isEmpty()) {
                saveItem.setEnabled(false);
                saveItem.setIcon(R.mipmap.ic_action_save_disable);
            } else {
                saveItem.setEnabled(true);
                saveItem.setIcon(R.mipmap.ic_action_save);
            }
        }
    }

    /**
     * Returns true when the dialog was shown, meaning the back event is consumed; false lets the
     * caller go on. The keyboard is hidden in both cases.
     */
    private boolean trySaveOnBack() {
        KeyboardUtils.hideSoftKeyboard(this);
        if (saveItem != null && saveItem.isEnabled()) {
            showDiscardDialog();
            return true;
        }
        return false;
    }

    /**
     * Equal times give only the creation time; otherwise the update time comes first and then the
     * creation time, both formatted by FileSizeFormatter.format.
     */
    private String buildTimeText() {
        if (note.getUpdateTime() == note.getCreateTime()) {
            return getString(R.string.create_time2, FileSizeFormatter.format(note.getCreateTime()));
        } else {
            return getString(R.string.create_update_time,
                    FileSizeFormatter.format(note.getUpdateTime()),
                    FileSizeFormatter.format(note.getCreateTime()));
        }
    }

    /**
     * If showAd throws, the error is logged and the activity finishes anyway, so the screen still
     * closes. When the ad does show, closing relies on the finish callback passed to
     * loadAndShowInterstitial in initData.
     */
    private void exitWithAd() {
        if (canShowFullAd()) {
            try {
                interstitialAd.showAd();
            } catch (Exception e) {
                Logger.logError(e.toString());
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If onBackKey shows the dialog, super is never called, so the back key does not close the
        // activity.
        return onBackKey(keyCode) || super.onKeyDown(keyCode, event);
    }

    /**
     * Only KEYCODE_BACK is handled; any other key returns false and goes to the default handling.
     */
    public boolean onBackKey(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return trySaveOnBack();
        }
        return false;
    }

    /**
     * The banner uses the ad unit from AdClickMonitor.getTertiaryToken and sits in banner_unit at
     * the banner_height size. The listener shows the container when an ad loads, hides it when
     * loading fails, and records clicks.
     */
    protected void loadBannerAd() {
        bannerAd = new MaxAdView(AdClickMonitor.getTertiaryToken(), this);
        final int height = getResources().getDimensionPixelSize(R.dimen.banner_height);
        bannerAd.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        bannerAd.setBackgroundColor(getResources().getColor(R.color.transparent));
        final ViewGroup bannerUnit = findViewById(R.id.banner_unit);
        bannerUnit.addView(bannerAd);
        bannerAd.loadAd();
        bannerAd.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
                Logger.log("onBannerExpanded");
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                Logger.log("onBannerCollapsed");
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                Logger.logInfo("onBannerLoaded");
                // When the activity is already finishing, the view changes are skipped.
                if (!isFinishing()) {
                    if (bannerUnit != null) {
                        bannerUnit.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Logger.logInfo("onBannerAdDisplayed");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                Logger.logInfo("onBannerAdHidden");
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                Logger.log("onBannerClicked");
                // Recorded clicks feed AdClickMonitor; a ClickLimitEvent then hides the banner in
                // onEvent.
                AdClickMonitor.recordAdClick();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Logger.logWarning("onBannerFailed:" + error.toString());
                if (!isFinishing()) {
                    if (bannerUnit != null) {
                        bannerUnit.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Logger.log("onBannerAdDisplayFailed");
            }
        });
    }

    /**
     * The HyBid skip offsets and muted audio are set before any banner loads. Because
     * initialization is asynchronous, the activity may be finishing by the time it completes, and
     * then no banner is created.
     */
    private void onSdkInitialized(AppLovinSdkConfiguration cfg) {
        Logger.log("onInitializationFinished");
        HyBid.setHtmlInterstitialSkipOffset(0);
        HyBid.setVideoInterstitialSkipOffset(0);
        HyBid.setVideoAudioStatus(AudioState.MUTED);
        if (isFinishing()) {
            return;
        }
        loadBannerAd();
    }

    /**
     * The watchers are attached before applyTextStyle runs and before the alter-mode text is set,
     * so setting that text already runs updateSaveState and refreshes the word count.
     */
    @Override
    public void initData() {
        alterMode = getIntent().getBooleanExtra("extra_alter_note", false);
        mToolbar.setTitle(alterMode ? R.string.view_note : R.string.add_note);
        note = getIntent().getParcelableExtra("extra_note");
        mLabelEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSaveState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSaveState();
                mWordCountTv.setText(getString(R.string.word_count, mContentEt.getText().length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        applyTextStyle();

        // In alter mode the note from the intent is dereferenced here, so it must be present.
        if (alterMode) {
            mLabelEt.setText(note.getLabel());
            mContentEt.setText(note.getContent());
            mTimeText.setText(buildTimeText());
        } else {
            mLabelEt.requestFocus();
            KeyboardUtils.showSoftKeyboard(mLabelEt);
        }
        if (AdFreeChecker.isAdFree()) {
            initAds();
        }
        // Passes finish as the callback, so the interstitial's completion closes the screen.
        loadAndShowInterstitial(() -> AddNoteActivity.this.finish());

        // The accent colour comes from preferences, with colorAccent as the default.
        final int accentColor = SafeSharedPrefs.getInt2("accent_color", getResources().getColor(R.color.colorAccent));
        mLabelEt.setPrimaryColor(accentColor);
        mLabelEt.setFloatingLabelTextColor(accentColor);
        mContentEt.setPrimaryColor(accentColor);
        mContentEt.setFloatingLabelTextColor(accentColor);
        // Set once directly so a new, empty note shows a count of 0 before any text change.
        mWordCountTv.setText(getString(R.string.word_count, mContentEt.getText().length()));
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_note;
    }

    /**
     * Goes straight to exitWithAd; the prompt for unsaved changes happens in onKeyDown when back
     * arrives as a key event.
     */
    @Override
    public void onBackPressed() {
        exitWithAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for ClickLimitEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_note, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Posts NoteInsertEvent for a note newly inserted here, or NoteHolder for an edited note that
     * was saved; when neither applies, nothing is posted. The event bus is then unregistered and
     * the banner destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!alterMode && noteExists) {
            EventBus.getDefault().post(new NoteInsertEvent(note));
        } else if (alterMode && contentSaved) {
            EventBus.getDefault().post(new NoteHolder(note));
        }
        EventBus.getDefault().unregister(this);
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        AppUtils.onActivityDestroy(this);
    }

    /**
     * Runs on the main thread because it changes the banner view; it hides the banner and stops
     * its refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickLimitEvent event) {
        if (bannerAd != null) {
            bannerAd.setVisibility(View.GONE);
            bannerAd.stopAutoRefresh();
        }
    }

    /**
     * Home shows the prompt when there is something to save and otherwise exits; save keeps the
     * screen open; done saves and exits, or simply exits. Every item returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (saveItem != null && saveItem.isEnabled()) {
                    trySaveOnBack();
                } else {
                    exitWithAd();
                }
                break;
            case R.id.save:
                // Alter mode always carries a note, so it goes straight to updateNote; new-note
                // mode goes through saveNote's insert-or-update choice.
                if (alterMode) {
                    updateNote();
                } else {
                    saveNote();
                }
                break;
            case R.id.done:
                if (saveItem != null && saveItem.isEnabled()) {
                    if (alterMode || noteExists) {
                        updateNoteAndExit();
                    } else {
                        createNoteAndExit();
                    }
                } else {
                    exitWithAd();
                }
                break;
            case R.id.word_size:
                showWordSizeDialog();
                break;
        }
        return true;
    }

    /**
     * The wordSizeItem check makes the items be captured and save disabled only on the first call;
     * later calls keep the current enabled state. It relies on save being item 0 and word size
     * item 1.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu != null && wordSizeItem == null) {
            saveItem = menu.getItem(0);
            saveItem.setEnabled(false);
            saveItem.setIcon(R.mipmap.ic_action_save_disable);
            wordSizeItem = menu.getItem(1);
        }
        return super.onPrepareOptionsMenu(menu);
    }
}
