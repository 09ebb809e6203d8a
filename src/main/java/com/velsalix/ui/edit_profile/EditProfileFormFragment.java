package com.velsalix.ui.edit_profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galmebex.core.model.City;
import com.galmebex.core.model.Industry;
import com.galmebex.core.model.Qualifications;
import com.galmebex.core.model.Skill;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.ui.base.fragment.BaseFragment;
import com.velsalix.R;
import com.velsalix.core.session.SessionManager;

import java.util.List;

/**
 * The edit-profile form: loads the user from the server, sends the edited fields with updateUser,
 * and a new picture with submitBasicDetails.
 */
public class EditProfileFormFragment extends BaseFragment implements EditProfileContract.View {
    private EditProfileContract.Presenter presenter;
    private Candidate user;
    private View rootView;
    private EditText etFirstName, etLastName, etEmail, etAboutMe, etDesignation, etJobTitle, etCompany;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_profile_form, container, false);
        initViews();
        initListener();
        presenter.getUser();
        return rootView;
    }

    @Override
    public void initViews() {
        etFirstName = (EditText) rootView.findViewById(R.id.etFirstName);
        etLastName = (EditText) rootView.findViewById(R.id.etLastName);
        etEmail = (EditText) rootView.findViewById(R.id.etEmail);
        etAboutMe = (EditText) rootView.findViewById(R.id.etAboutMe);
        etDesignation = (EditText) rootView.findViewById(R.id.etDesignation);
        etJobTitle = (EditText) rootView.findViewById(R.id.etCurrentJobTitle);
        etCompany = (EditText) rootView.findViewById(R.id.etCurrentCompany);
    }

    @Override
    public void initListener() {
        rootView.findViewById(R.id.btnSaveProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user == null) return;
                String first = etFirstName.getText().toString().trim();
                if (first.isEmpty()) {
                    etFirstName.setError(getString(R.string.err_name));
                    return;
                }
                String last = etLastName.getText().toString().trim();
                user.setFirstName(first);
                user.setLastName(last);
                user.setFullName((first + " " + last).trim());
                user.setEmail(etEmail.getText().toString().trim());
                user.setAboutMe(etAboutMe.getText().toString().trim());
                user.setDesignation(etDesignation.getText().toString().trim());
                user.setJobTitle(etJobTitle.getText().toString().trim());
                user.setCompany(etCompany.getText().toString().trim());
                presenter.updateUser(user);
            }
        });
    }

    @Override
    public void initObjects() {
    }

    @Override
    public void setPresenter(EditProfileContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onUserReceived(Candidate user) {
        this.user = user;
        etFirstName.setText(user.getFirstName());
        etLastName.setText(user.getLastName());
        etEmail.setText(user.getEmail());
        etAboutMe.setText(user.getAboutMe());
        etDesignation.setText(user.getDesignation());
        etJobTitle.setText(user.getJobTitle());
        etCompany.setText(user.getCompany());
    }

    @Override
    public void onUserUpdate(Candidate user) {
        SessionManager.getSession().setUser(user);
        SessionManager.getInstance().commit();
        ((EditProfileActivity) getActivity()).onUserUpdate(user);
    }

    public void onPictureChanged(String path) {
        presenter.submitBasicDetails(path, null, etAboutMe.getText().toString());
    }

    @Override
    public void onDetailsSaved() {
    }

    @Override
    public void onSkillFound(List<Skill> skills) {
    }

    @Override
    public void onIndustryFound(List<Industry> skills) {
    }

    @Override
    public void onAllIndustryFound(List<Industry> skills) {
    }

    @Override
    public void onEducationFound(List<Qualifications> qualifications) {
    }

    @Override
    public void onCityFound(List<City> cities) {
    }

    @Override
    public void onException(String message) {
        showShortToast(message);
    }

    @Override
    public void onError(String error) {
        showShortToast(error);
    }
}
