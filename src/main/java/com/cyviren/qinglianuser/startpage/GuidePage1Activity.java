/*
 * Second step of the guide. The user picks a sex from a radio group. The next button forwards the
 * goals string received from the first page, together with the chosen code "1" or "2", to the
 * third page. The first radio change enables the next button. Skip, back and the system back key
 * go home, and every click closes this page.
 */
package com.cyviren.qinglianuser.startpage;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseActivity;
import com.cyviren.qinglianuser.main.HomeActivity;

/**
 * 引导页第2个页面
 */
public class GuidePage1Activity extends BaseActivity implements View.OnClickListener {

    private Button nextButton;
    /**
     * Stays null until a radio button is checked. It serves both as the chosen code and as a
     * marker that nothing has been chosen yet.
     */
    private String sex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_page1;
    }

    @Override
    protected void enableTransparentStatus() {
        transparentStatus = false;
    }


    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_right)).setText("2");
        nextButton = findViewById(R.id.btn_guide_page_next);
        nextButton.setOnClickListener(this);
        findViewById(R.id.btn_left_back).setOnClickListener(this);
        findViewById(R.id.tv_guide_page_skip).setOnClickListener(this);
        ((RadioGroup) findViewById(R.id.guide_page1_rg)).setOnCheckedChangeListener(sexChangeListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_guide_page_next:
                Intent intent = new Intent(this, GuidePage2Activity.class);
                // Passed through unchanged so that the last page can submit it.
                intent.putExtra("fitnessGoals", getIntent().getStringExtra("fitnessGoals"));
                intent.putExtra("sex", sex);
                startActivity(intent);
                break;
            case R.id.tv_guide_page_skip:
            case R.id.btn_left_back:
                goToHome();
                break;
        }
        // This runs for every click id, so even an unhandled id closes the page.
        finish();
    }

    private RadioGroup.OnCheckedChangeListener sexChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkId) {
            // Only the first change enables and restyles the button; later changes just update the
            // code.
            if (sex == null) {
                nextButton.setEnabled(true);
                nextButton.setBackground(getResources().getDrawable(R.drawable.shape_btn_next));
            }
            // An id matching neither case leaves sex as it was.
            switch (checkId) {
                case R.id.guide_page1_rb_man://男
                    sex = "1";
                    break;
                case R.id.guide_page1_rb_women://女
                    sex = "2";
                    break;
            }
        }
    };


    /**
     * 点击跳过或是点击返回键时跳转到Home界面
     */
    private void goToHome() {
        openActivity(HomeActivity.class);
    }

    @Override
    public void onBackPressed() {
        goToHome();
        finish();
    }
}
