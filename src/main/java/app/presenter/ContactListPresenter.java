/*
 * Builds a contact list grouped by company and lets the user dial a contact after a confirmation
 * dialog. The constructor loads the companies for the given company id, attaches each company's
 * sorted users, sorts the companies, turns the result into a SummaryReport and binds it before
 * returning. companyUserMaps is the source both for the shown list and for the lookup in
 * askCallContact. askCallContact stores the chosen user for onDialogConfirmed to dial.
 */
package app.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.data.access.CompanyDirectory;
import app.data.access.CompanyStore;
import app.data.access.UserLookup;
import app.data.access.UserRepository;
import app.ui.presenter.view.DetailView;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.Company;
import com.dorrolin.ajourdemo.dto.User;
import com.dorrolin.ajourdemo.pojo.CompanyUserMap;
import com.dorrolin.ajourdemo.ui.viewmodels.ContactItem;
import com.dorrolin.ajourdemo.ui.viewmodels.Label;
import com.dorrolin.ajourdemo.ui.viewmodels.SubmissionGroup;
import com.dorrolin.ajourdemo.ui.viewmodels.SummaryReport;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ContactListPresenter extends BasePresenter<DetailView> implements ProgressView {
    private Integer companyId;
    private CompanyStore companyRepository;
    private SummaryReport contactList;
    /**
     * Set by askCallContact and read by onDialogConfirmed when dialog id 0 is confirmed.
     */
    private User selectedUser;
    private List<CompanyUserMap> companyUserMaps;
    private UserRepository userRepository;
    /**
     * Users whose ids are listed here are marked primary in the list; it starts empty.
     */
    private List<UUID> favoriteUserIds;

    public ContactListPresenter(DetailView view, Bundle savedInstanceState, Integer companyId) {
        super(view, savedInstanceState);
        this.companyRepository = new CompanyDirectory();
        this.userRepository = new UserLookup();
        this.companyId = companyId;
        this.contactList = new SummaryReport();
        this.companyUserMaps = new ArrayList<>();

        this.favoriteUserIds = new ArrayList<>();

        // Users are sorted inside each company, and then the companies are sorted. askCallContact
        // indexes this same order, so buildContactList must not reorder it.
        List<Company> companies = companyRepository.listCompanies(this.companyId);
        for (Company company : companies) {
            CompanyUserMap companyMap = new CompanyUserMap();
            companyMap.setCompany(company);
            companyMap.setUsersSorted(userRepository.findUsers(company.getId(), this.companyId));
            companyUserMaps.add(companyMap);
        }

        CompanyUserMap.sortCompanies(companyUserMaps);
        buildContactList();

        // The detail is bound inside the constructor, so the view must be able to take it before
        // the presenter is fully created.
        getView().bindDetail(contactList);
    }

    private void buildContactList() {
        // One group per entry of companyUserMaps and one contact per user, in the same order.
        List<SubmissionGroup> groups = new ArrayList<>();
        // Rebuilt from companyUserMaps, so group and contact positions match the indices that
        // askCallContact receives.
        this.contactList.setExpandedGroup(-1);

        for (CompanyUserMap companyUserMap : companyUserMaps) {
            SubmissionGroup group = new SubmissionGroup();
            Label label = new Label();
            label.setText(companyUserMap.getCompany().getName());
            group.setLabel(label);

            List<ContactItem> contacts = new ArrayList<>();
            for (User user : companyUserMap.getUsers()) {
                ContactItem item = new ContactItem();
                item.setUuid(user.getId());
                // The shown name comes from the repository's formatter, while the dialog in
                // askCallContact joins first and last name itself.
                item.setName(userRepository.formatName(user));
                item.setJobTitle(user.getJobTitle());
                item.setPhone(user.getPhoneNumber());
                // Primary only when the user's id is in favoriteUserIds.
                item.setPrimary(favoriteUserIds.contains(user.getId()));

                contacts.add(item);
            }

            group.setContacts(contacts);
            groups.add(group);
        }

        this.contactList.setGroups(groups);
    }

    @Override
    public void askCallContact(int companyIndex, int userIndex) {
        // Both indices are positions in companyUserMaps, and an index out of range throws
        // IndexOutOfBoundsException. Example: (1, 0) picks the first user of the second company in
        // sorted order.
        this.selectedUser = companyUserMaps.get(companyIndex).getUsers().get(userIndex);
        // Dialog id 0 ties the confirmation to the dial branch in onDialogConfirmed.
        showFormattedMessage(R.string.dialog_call_contact_title,
                getFormattedString(R.string.dialog_call_contact_message, new Object[]{selectedUser.getFirstName() + " " + selectedUser.getLastName()}),
                0);
    }

    @Override
    public void onDialogConfirmed(int id) {
        // Only id 0 dials; for example, phone "555" becomes the URI "tel:555". ACTION_DIAL opens
        // the dialer with the number filled in, and the base handling runs for every id
        // afterwards.
        if (id == 0) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + selectedUser.getPhoneNumber()));
            startActivity2(intent);
        }

        super.onDialogConfirmed(id);
    }

    @Override
    public void onBack() {
        closeActivity(-1);
    }

    /**
     * Progress messages are ignored by this presenter.
     */
    @Override
    public void setProgressMessage(int messageId) {

    }
}
