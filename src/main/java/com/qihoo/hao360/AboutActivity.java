/*
 * Shows the about screen as four setting rows that open web pages. onCreate inflates the layout
 * and then calls initViews to look up and label the rows, so the layout must contain every id used
 * there. onClick routes by view id: three rows go to PrefItemClickActivity and the user experience
 * row goes to ExperienceSumary, each with a "url" extra read from a string resource.
 */
package com.qihoo.hao360;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qihoo.hao360.settings.SettingItemPreference;
import com.qihoo.hao360.utils.AppUtils;

public class AboutActivity extends Activity implements View.OnClickListener {
    private SettingItemPreference softwareInstruction;
    private SettingItemPreference userDealStatement;
    private SettingItemPreference privacyStatement;
    private SettingItemPreference userExperienceSummary;

    private void initViews() {
        // Back is handled by AboutCloseListener rather than this class's onClick, so the switch in
        // onClick only has to cover the four row ids.
        findViewById(R.id.back).setOnClickListener(new AboutCloseListener(this));
        findViewById(R.id.root).setBackgroundDrawable(AppUtils.getBackgroundDrawable(this));
        ((TextView) findViewById(R.id.title)).setText(R.string.about_our);
        // These casts require each id to be a SettingItemPreference in navigation_about; any other
        // view type throws ClassCastException here.
        softwareInstruction = (SettingItemPreference) findViewById(R.id.software_instruction);
        userDealStatement = (SettingItemPreference) findViewById(R.id.user_deal_statement);
        privacyStatement = (SettingItemPreference) findViewById(R.id.privacy_statement);
        userExperienceSummary = (SettingItemPreference) findViewById(R.id.user_experience_summary);
        softwareInstruction.setOnClickListener(this);
        userDealStatement.setOnClickListener(this);
        privacyStatement.setOnClickListener(this);
        userExperienceSummary.setOnClickListener(this);
        softwareInstruction.setTitle("软件介绍");
        userDealStatement.setTitle("软件使用许可协议");
        privacyStatement.setTitle("隐私保护声明");
        userExperienceSummary.setTitle("用户体验改进计划");
        // Every row hides its icon, and the titles above are set in code, not taken from the
        // layout.
        softwareInstruction.hideIcon();
        userDealStatement.hideIcon();
        privacyStatement.hideIcon();
        userExperienceSummary.hideIcon();

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.software_instruction:
                // The intent variable declared in this case stays in scope for the later cases of
                // the same switch block, which reassign it instead of declaring a new one.
                Intent intent = new Intent(this , PrefItemClickActivity.class);
                intent.putExtra("url", this.getString(R.string.about_us_url));
                startActivity(intent);
                break;
            case R.id.user_deal_statement:
                intent = new Intent(this , PrefItemClickActivity.class);
                intent.putExtra("url", this.getString(R.string.user_deal_statement_start));
                startActivity(intent);
                break;
            case R.id.privacy_statement:
                intent = new Intent(this , PrefItemClickActivity.class);
                intent.putExtra("url", this.getString(R.string.privacy_statement_start));
                startActivity(intent);
                break;
            case R.id.user_experience_summary:
                // Unlike the other three rows, this one opens ExperienceSumary, which loads the
                // "url" extra into its WebView and also shows the join checkbox.
                intent = new Intent(this , ExperienceSumary.class);
                intent.putExtra("url", this.getString(R.string.user_experience_summary));
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.navigation_about);
        // initViews must run after setContentView, because every findViewById call in it depends
        // on the inflated layout.
        initViews();
    }
}
