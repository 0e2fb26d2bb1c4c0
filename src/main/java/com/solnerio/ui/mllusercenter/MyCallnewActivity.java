/*
 * Shows one user's call history. createIntent puts a username into the launching intent. onCreate
 * reads it back, or reads it from saved state, and builds a UserCenterComponent around it.
 * MyCallFragment then reaches that component through provideComponent for injection. The username
 * is written out on every state save, so a recreated activity builds an equivalent component.
 */
package com.solnerio.ui.mllusercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.solnerio.R;
import com.solnerio.di.base.HasComponent;
import com.solnerio.di.base.components.ComponentBuilder;
import com.solnerio.di.base.components.UserCenterComponent;
import com.solnerio.di.base.modules.UserModule;
import com.solnerio.ui.AuthorityActivity;
import com.solnerio.ui.mllusercenter.fragment.MyCallFragment;

public class MyCallnewActivity extends AuthorityActivity implements HasComponent {
    /**
     * The same key serves as the intent extra and the saved-state entry, so first launch and
     * recreation both read the username the same way.
     */
    private static final String EXTRA_USERNAME = "com.rallelin.INTENT_PARAM_USERNAME";

    UserCenterComponent component;

    private String username;

    /**
     * Returns the component built in initComponent, which is null until onCreate has reached that
     * step.
     */
    @Override public Object provideComponent() {
        return getComponent();
    }


    public static Intent createIntent(Context context, String username) {
        Intent intent = new Intent(context, MyCallnewActivity.class);
        intent.putExtra(EXTRA_USERNAME, username);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_mycall);
        ButterKnife.bind(this);

        // restoreState must run before initComponent, because the UserModule is built from the
        // username that restoreState sets.
        restoreState(savedInstanceState);
        initComponent();

    }


    @Override protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putString(EXTRA_USERNAME, username);
        }
        super.onSaveInstanceState(outState);
    }

    private void restoreState(Bundle state) {

        // On first creation the username comes from the intent and the fragment is added. On
        // recreation only the username is restored, and no new fragment is added.
        if (state == null) {
            this.username = getIntent().getStringExtra(EXTRA_USERNAME);
            MyCallFragment fragment = new MyCallFragment();
            addFragment(R.id.mycall_fragmentContainer, fragment);
        } else {
            this.username = state.getString(EXTRA_USERNAME);
        }
    }



    /**
     * Combines application-level and activity-level dependencies with a UserModule for this
     * username. It is rebuilt on every onCreate, including after recreation.
     */
    private void initComponent() {
        component = ComponentBuilder.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .userModule(new UserModule(username))
                .build();
    }


    public UserCenterComponent getComponent() {
        return component;
    }


}
