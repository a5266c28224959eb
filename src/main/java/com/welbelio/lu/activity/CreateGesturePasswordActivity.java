/*
 * Guides the user through creating a lock pattern: draw it, draw it again to confirm, then save
 * it. The Stage enum drives the screen, with each stage carrying a header string, the modes of the
 * left and right footer buttons and whether drawing is allowed, and updateStage applies them.
 * onPatternDetected in patternListener moves between stages based on the pattern's length and
 * whether it matches chosenPattern. onClick then continues, retries or cancels according to the
 * current stage's button modes. The stage and chosen pattern survive recreation through
 * onSaveInstanceState, and on confirmation saveAndFinish stores the pattern and returns result
 * code 412.
 */
package com.welbelio.lu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selrivio.LuApplication;
import com.selrivio.net.DataManager;
import com.selrivio.view.LockPatternView;
import com.selrivio.R;

import java.util.ArrayList;
import java.util.List;

public class CreateGesturePasswordActivity extends Activity implements View.OnClickListener {
    /**
     * Bundle key for the current stage, saved as its enum ordinal.
     */
    private static final String STAGE_KEY = "uiStage";
    /**
     * Bundle key for chosenPattern, serialized to a string by DataManager.patternToString.
     */
    private static final String PATTERN_KEY = "chosenPattern";
    /**
     * Sentinel -1 used as the footer message of every stage and as the label of FooterButton.Gone,
     * where no string resource applies.
     */
    private static final int NO_STAGE = -1;
    /**
     * Minimum cell count for a first pattern: 3 cells are rejected as too short, 4 are accepted.
     */
    private static final int MIN_PATTERN_REGISTER_FAIL = 4;
    protected TextView messageView;
    LockPatternView lockPatternView;
    /**
     * Null until a first pattern long enough is drawn; Retry resets it to null.
     */
    protected List<LockPatternView.Cell> chosenPattern = null;
    // 预览的9个视图
    private View[][] previewViews = new View[3][3];
    private final List<LockPatternView.Cell> recordedCells = new ArrayList<>();
    private boolean nightMode;
    /**
     * A single Toast is reused so that quick repeated messages replace the text instead of queuing
     * new toasts.
     */
    private Toast toast;

    /**
     * 手势密码设置步骤
     */
    protected enum Stage {

        //请绘制手势密码
        Introduction(R.string.lockpattern_recording_intro_header, FooterButton.Cancel, RightButton.ContinueDisabled, NO_STAGE,
                true),
        //手势密码长度过短
        ChoiceTooShort(R.string.lockpattern_recording_incorrect_too_short, FooterButton.Retry, RightButton.ContinueDisabled, NO_STAGE,
                true),
        //第一次绘制成功
        FirstChoiceValid(R.string.lockpattern_pattern_entered_header, FooterButton.Retry, RightButton.Continue, NO_STAGE, false),
        //请再次绘制手势密码
        NeedToConfirm(R.string.lockpattern_need_to_confirm, FooterButton.Cancel, RightButton.ConfirmDisabled, NO_STAGE, true),
        //第二次绘制的手势密码不一致
        ConfirmWrong(R.string.lockpattern_need_to_unlock_wrong, FooterButton.Cancel, RightButton.ConfirmDisabled, NO_STAGE, true),
        //手势密码设置成功
        ChoiceConfirmed(R.string.lockpattern_pattern_confirmed_header, FooterButton.Cancel, RightButton.Confirm, NO_STAGE, false);

        /**
         * @param headerMessage     标题消息资源文件
         * @param leftMode          左边的MODE
         * @param rightMode         右边的MODE
         * @param footerMessage     底部提示信息
         * @param patternEnabled    是否允许绘制
         */
        Stage(int headerMessage, FooterButton leftMode, RightButton rightMode, int footerMessage, boolean patternEnabled) {
            // The footerMessage argument is stored as reserved; every stage passes NO_STAGE.
            this.headerRes = headerMessage;
            this.leftButton = leftMode;
            this.rightButton = rightMode;
            this.reserved = footerMessage;
            this.inputEnabled = patternEnabled;
        }

        final int headerRes;
        final FooterButton leftButton;
        final RightButton rightButton;
        final int reserved;
        /**
         * Read by updateStage to enable or disable drawing on the lock view.
         */
        final boolean inputEnabled;
    }

    /**
     * 底部左边Button的MODE（按钮文字，是否可用）
     */
    enum FooterButton {
        //按钮文字，是否可用
        Cancel(android.R.string.cancel, true),
        CancelDisabled(android.R.string.cancel, false),
        Retry(R.string.lockpattern_retry_button_text, true),
        RetryDisabled(R.string.lockpattern_retry_button_text, false),
        /**
         * Uses the NO_STAGE sentinel instead of a string resource as its label.
         */
        Gone(NO_STAGE, false);

        /**
         * @param text    按钮文字
         * @param enabled 是否可用
         */
        FooterButton(int text, boolean enabled) {
            this.labelRes = text;
            this.enabled = enabled;
        }

        final int labelRes;
        final boolean enabled;
    }

    /**
     * 底部右边Button的MODE（按钮文字，是否可用）
     */
    enum RightButton {
        Continue(R.string.lockpattern_continue_button_text, true),
        ContinueDisabled(R.string.lockpattern_continue_button_text, false),
        Confirm(R.string.lockpattern_confirm_button_text, true),
        ConfirmDisabled(R.string.lockpattern_confirm_button_text, false),
        Ok(android.R.string.ok, true);

        RightButton(int text, boolean enabled) {
            this.labelRes = text;
            this.enabled = enabled;
        }

        final int labelRes;
        final boolean enabled;
    }

    /**
     * 延时清除绘制的手势
     */
    Runnable clearPatternTask = new Runnable() {
        @Override
        public void run() {
            lockPatternView.clearPattern();
        }
    };
    /**
     * Starts at Introduction; onCreate also sets it through updateStage, either to Introduction or
     * to the restored stage.
     */
    Stage stage = Stage.Introduction;

    protected LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // Cancels any pending delayed clear so the pattern being drawn is not erased partway
            // through.
            lockPatternView.removeCallbacks(clearPatternTask);
        }

        // Not part of the listener interface; it swaps the backgrounds of the lock view and button
        // area 500 ms after it is called.
        public void onPatternStart1() {

            lockPatternView.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.gesturepwd_create_lockview).setBackgroundResource(R.drawable.shadow_top);
                            findViewById(R.id.gesturepwd_create_buttons).setBackgroundResource(R.drawable.footer_background_selected);
                        }
                    }, 500);

        }

        @Override
        public void onPatternCleared() {
            lockPatternView.removeCallbacks(clearPatternTask);
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
        }

        public void onPatternCellAdded1(List<LockPatternView.Cell> pattern, String SimplePattern) {
        }

        public void onPatternCellAdded2(List<LockPatternView.Cell> pattern) {
        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            // Both footer buttons become visible once any pattern has been completed.
            findViewById(R.id.reset_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.right_btn).setVisibility(View.VISIBLE);
            // Only the listed stages react to a finished pattern; the others take no input.
            switch (stage) {

                //第一次绘制
                case Introduction:
                case ChoiceTooShort:
                    // Example: a 3-cell stroke moves to ChoiceTooShort, while a 4-cell stroke is
                    // stored and moves to FirstChoiceValid.
                    if (pattern.size() < MIN_PATTERN_REGISTER_FAIL) {
                        updateStage(Stage.ChoiceTooShort);
                    } else {
                        // The cells are copied into a new list, so later changes to the list
                        // passed in cannot alter the stored first choice.
                        chosenPattern = new ArrayList<>(pattern);
                        updateStage(Stage.FirstChoiceValid);
                    }
                    break;
                //第二次绘制
                case ConfirmWrong:
                case NeedToConfirm:
                    if (chosenPattern == null) throw new IllegalStateException("null chosen pattern in stage 'need to confirm");
                    // List.equals compares cell by cell in order, so the same cells drawn in a
                    // different order count as a mismatch and lead to ConfirmWrong.
                    if (chosenPattern.equals(pattern)) {
                        updateStage(Stage.ChoiceConfirmed);
                    } else {
                        updateStage(Stage.ConfirmWrong);
                    }
                    break;
            }
        }

    };

    /**
     * 显示Toast
     *
     * @param message
     */
    private void showToast(CharSequence message) {
        // The toast is created on first use and only has its text replaced after that.
        if (toast == null) {
            toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }

        toast.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置日夜间模式相应的主题
        nightMode = ((LuApplication) getApplication()).getBoolean("FieldUser", "night_mode", false);
        // The theme is chosen before setContentView so the inflated layout uses it.
        if (nightMode) {
            setTheme(R.style.main_activity_night_mode);
        } else {
            setTheme(R.style.main_activity_white_mode);
        }

        this.setContentView(R.layout.gesturepassword_create);
        recordedCells.add(LockPatternView.Cell.of(0, 0));
        recordedCells.add(LockPatternView.Cell.of(0, 1));
        recordedCells.add(LockPatternView.Cell.of(1, 1));
        recordedCells.add(LockPatternView.Cell.of(2, 1));
        recordedCells.add(LockPatternView.Cell.of(2, 2));

        lockPatternView = (LockPatternView) this.findViewById(R.id.gesturepwd_create_lockview);
        messageView = (TextView) findViewById(R.id.gesturepwd_create_text);
        // The listener is attached before any stage is applied, so every completed pattern passes
        // through onPatternDetected.
        lockPatternView.setOnPatternListener(patternListener);
        lockPatternView.setTactileFeedbackEnabled(true);

        // The preview grid must be filled before updateStage runs, because the NeedToConfirm stage
        // draws into previewViews.
        initPreviewGrid();

        // A fresh start begins at Introduction; after recreation the saved pattern, if any, and
        // the saved stage are restored.
        if (savedInstanceState == null) {
            updateStage(Stage.Introduction);
        } else {
            final String patternSerialized = savedInstanceState.getString(PATTERN_KEY);
            if (patternSerialized != null) {
                chosenPattern = DataManager.stringToPattern(patternSerialized);
            }
            // getInt returns 0 when the key is absent, which is the ordinal of Introduction; the
            // mapping depends on the order of the Stage constants.
            final int uiStageOrdinal = savedInstanceState.getInt(STAGE_KEY);
            updateStage(Stage.values()[uiStageOrdinal]);
        }

        // 添加监听器
        findViewById(R.id.btn_return).setOnClickListener(this);
    }

    private void initPreviewGrid() {
        // Preview views are laid out row by row: preview_n goes to row n / 3, column n % 3, so
        // preview_5 lands at [1][2].
        previewViews = new View[3][3];
        previewViews[0][0] = findViewById(R.id.gesturepwd_setting_preview_0);
        previewViews[0][1] = findViewById(R.id.gesturepwd_setting_preview_1);
        previewViews[0][2] = findViewById(R.id.gesturepwd_setting_preview_2);
        previewViews[1][0] = findViewById(R.id.gesturepwd_setting_preview_3);
        previewViews[1][1] = findViewById(R.id.gesturepwd_setting_preview_4);
        previewViews[1][2] = findViewById(R.id.gesturepwd_setting_preview_5);
        previewViews[2][0] = findViewById(R.id.gesturepwd_setting_preview_6);
        previewViews[2][1] = findViewById(R.id.gesturepwd_setting_preview_7);
        previewViews[2][2] = findViewById(R.id.gesturepwd_setting_preview_8);
    }

    // 绘制已录入的手势密码，在预览视图上以特殊的颜色显示
    private void drawChosenPattern() {
        // Each chosen cell's row and column index the 3x3 preview array directly, and the drawable
        // is picked by night mode.
        if (chosenPattern != null) {
            for (LockPatternView.Cell cell : chosenPattern) {
                if (nightMode) {
                    previewViews[cell.getRow()][cell.getColumn()].setBackgroundResource(R.drawable.gesture_create_grid_selected_night);
                } else {
                    previewViews[cell.getRow()][cell.getColumn()].setBackgroundResource(R.drawable.gesture_create_grid_selected);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The stage is stored by ordinal, and the pattern only when one has been chosen, which is
        // what onCreate's restore path expects.
        outState.putInt(STAGE_KEY, stage.ordinal());
        if (chosenPattern != null) {
            outState.putString(PATTERN_KEY, DataManager.patternToString(chosenPattern));
        }
    }

    /**
     * 更新当前的状态
     *
     * @param newStage
     */
    private void updateStage(Stage newStage) {
        this.stage = newStage;
        // Both branches show the stage's header string; ChoiceTooShort resolves it through
        // getResources first.
        if (newStage == Stage.ChoiceTooShort) {
            messageView.setText(getResources().getString(newStage.headerRes));
        } else {
            messageView.setText(newStage.headerRes);
        }

        // same for whether the patten is enabled
        if (newStage.inputEnabled) {
            lockPatternView.enableInput();
        } else {
            lockPatternView.disableInput();
        }

        // The display mode is reset to Correct first, so only the two error stages below switch it
        // to Wrong.
        lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);

        // 更新预览视图
        switch (this.stage) {
            case Introduction:
                lockPatternView.clearPattern();
                break;
            case ChoiceTooShort:
                // A short pattern shows in the Wrong style and is wiped after the delay in
                // clearPatternLater.
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                clearPatternLater();
                break;
            case ConfirmWrong:
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                clearPatternLater();
                break;
            case NeedToConfirm:
                // The board is cleared for the second drawing while the preview grid shows the
                // first choice.
                lockPatternView.clearPattern();
                drawChosenPattern();
                break;
            default:
        }
    }

    private void clearPatternLater() {
        // Removing before posting keeps at most one pending clear; calling this again restarts the
        // 2-second delay.
        lockPatternView.removeCallbacks(clearPatternTask);
        lockPatternView.postDelayed(clearPatternTask, 2000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;

            // 重绘、取消
            case R.id.reset_btn:
                // Every stage uses either Retry or Cancel as its left button, so the exception
                // branch is not reached with the current stages.
                if (stage.leftButton == FooterButton.Retry) {
                    chosenPattern = null;
                    lockPatternView.clearPattern();
                    updateStage(Stage.Introduction);
                } else if (stage.leftButton == FooterButton.Cancel) {
                    finish();
                } else {
                    throw new IllegalStateException("left footer button pressed, but stage of " + stage + " doesn't make sense");
                }
                break;

            // 确认
            case R.id.right_btn:
                // For the disabled modes ContinueDisabled and ConfirmDisabled, no branch matches
                // and the click does nothing.
                if (stage.rightButton == RightButton.Continue) {
                    // Only FirstChoiceValid has Continue as its right button, so this check holds
                    // for the current stages.
                    if (stage != Stage.FirstChoiceValid) {
                        throw new IllegalStateException("expected ui stage " + Stage.FirstChoiceValid + " when button is " + RightButton.Continue);
                    }
                    updateStage(Stage.NeedToConfirm);
                } else if (stage.rightButton == RightButton.Confirm) {
                    if (stage != Stage.ChoiceConfirmed) {
                        throw new IllegalStateException("expected ui stage " + Stage.ChoiceConfirmed + " when button is " + RightButton.Confirm);
                    }
                    // 进行密码的保存
                    saveAndFinish();
                } else if (stage.rightButton == RightButton.Ok) {
                    lockPatternView.clearPattern();
                    lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                    updateStage(Stage.Introduction);
                }

        }
    }

    /**
     * 进行密码的保存
     */
    final void saveAndFinish() {
        // The pattern is saved through the application's data manager, then result code 412 tells
        // the caller that a pattern was set before the screen closes.
        final LuApplication app = LuApplication.getInstance();
        app.getDataManager().saveLockPattern(chosenPattern);
        // 本地更新手势状态
        showToast("密码设置成功");
        setResult(412, new Intent());
        finish();
    }
}
