package com.dorrolin.ajourdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import app.data.access.ForwardReader;

import com.dorrolin.ajourdemo.dto.Forward;
import com.dorrolin.ajourdemo.sync.SyncService;
import com.dorrolin.ajourdemo.dto.RegistrationStatus;
import com.dorrolin.ajourdemo.ui.activity.ConstructionMainActivity;
import com.dorrolin.ajourdemo.ui.activity.ContactsActivity;
import com.dorrolin.ajourdemo.ui.activity.NoDrawingsRegistrationListActivity;
import com.dorrolin.ajourdemo.ui.activity.ProjectActivity;
import com.dorrolin.ajourdemo.ui.activity.RegistrationActivity;
import com.dorrolin.ajourdemo.ui.activity.SyncActivity;
import com.google.gson.JsonObject;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The contacts screen of the registration editor: assigning a registration, and changing its forward. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends AppTest
{
    private static final String BO = "6f1c1a52-0000-4000-8000-000000000002";
    private static final String CY = "6f1c1a52-0000-4000-8000-000000000003";
    private static final String DEE = "6f1c1a52-0000-4000-8000-000000000004";

    private ConstructionMainActivity construction;
    /** The screen the registration was opened from. */
    private Activity opener;
    private RegistrationActivity registration;
    private final List<String> types = new ArrayList<>();

    /** As anna, starts a new defect on Floor 1 with a description. */
    private void openNewDefect(String description)
    {
        construction = openConstruction(logIn("anna", "site-pass-1"));
        click(construction, R.id.construction_button_defect);
        registration = start(RegistrationActivity.class, construction);
        opener = construction;
        click(registration, R.id.spinnerProjectlvl1);
        pick(0);
        click(registration, R.id.spinnerProjectlvl2);
        pick(0);
        type(registration, R.id.description, description);
    }

    /** As bo, on the same device, opens the registration from Floor 1's list of those on no drawing. */
    private void openAsBo(String description)
    {
        construction = openConstruction(logIn(startLogin(), "bo", "site-pass-2"));
        click(construction, R.id.constructionmain_toolbar_project);
        ProjectActivity project = Robolectric.buildActivity(ProjectActivity.class, shadowOf(construction).getNextStartedActivity()).setup().get();
        forgetStartedActivities(project);
        tapRow(project, "Building A");
        tapRow(project, "Floor 1");
        tapRow(project, "No drawing");
        NoDrawingsRegistrationListActivity list = start(NoDrawingsRegistrationListActivity.class, project);
        ListView rows = list.findViewById(R.id.registrationlist_list);
        // The registration's row opens it, after a confirmation.
        waitFor(() -> {
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                View row = rows.getAdapter().getView(i, null, rows);
                if (((TextView) row.findViewById(R.id.registrationinfo_label_detail)).getText().toString().equals(description)) {
                    ((Checkable) row.findViewById(R.id.registrationinfo_statusbutton)).toggle();
                    answerDialog(DialogInterface.BUTTON_POSITIVE);
                    return true;
                }
            }
            return false;
        });
        registration = start(RegistrationActivity.class, list);
        opener = list;
    }

    /** Taps the project list's row whose title starts with prefix, once the counts are in. */
    private static void tapRow(ProjectActivity project, String prefix)
    {
        ListView list = project.findViewById(R.id.project_list_drawing);
        waitFor(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                boolean level = row.findViewById(R.id.project_level_navigation_row_title) != null;
                TextView title = row.findViewById(level ? R.id.project_level_navigation_row_title : R.id.project_drawing_row_title);
                TextView info = row.findViewById(level ? R.id.project_level_navigation_row_info : R.id.project_drawing_row_info);
                if (title != null && title.getText().toString().startsWith(prefix) && !info.getText().toString().equals("-")
                        && !info.getText().toString().equals(project.getString(R.string.project_calculating))) {
                    list.performItemClick(row, i, list.getAdapter().getItemId(i));
                    ShadowLooper.idleMainLooper();
                    return true;
                }
            }
            return false;
        });
    }

    /** Taps a toolbar button of the registration and opens the contacts screen it starts. */
    private ContactsActivity openContacts(int button)
    {
        click(registration, button);
        return start(ContactsActivity.class, registration);
    }

    /** The row of Pipe Fitters' group on the contacts screen. */
    private static int pipeFitters(ContactsActivity contacts)
    {
        ExpandableListView list = contacts.findViewById(R.id.contacts_list);
        int group = 0;
        while (!((TextView) list.getExpandableListAdapter().getGroupView(group, false, null, list).findViewById(R.id.contacts_list_company_name)).getText().toString().equals("Pipe Fitters")) {
            group++;
        }
        return group;
    }

    /** The tick box of the named user of Pipe Fitters. */
    private static CheckBox userBox(ContactsActivity contacts, String name)
    {
        ExpandableListView list = contacts.findViewById(R.id.contacts_list);
        int group = pipeFitters(contacts);
        for (int i = 0; i < list.getExpandableListAdapter().getChildrenCount(group); i++) {
            View row = list.getExpandableListAdapter().getChildView(group, i, false, null, list);
            if (((TextView) row.findViewById(R.id.contacts_list_user_name)).getText().toString().startsWith(name)) {
                return row.findViewById(R.id.contacts_list_user_selected);
            }
        }
        throw new AssertionError("no user " + name);
    }

    /** Ticks (or unticks) the named user of Pipe Fitters. */
    private static void tickUser(ContactsActivity contacts, String name)
    {
        userBox(contacts, name).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens the forward screen, ticks (or unticks) the users of Pipe Fitters, saves; returns the registration's id. */
    private String forwardTo(String... names)
    {
        ContactsActivity contacts = openContacts(R.id.btnForward);
        for (String name : names) {
            tickUser(contacts, name);
        }
        click(contacts, R.id.contacts_button_ok);
        saveContacts(contacts);
        return contacts.getIntent().getSerializableExtra("RegistrationId").toString();
    }

    /** Hands the result of the saved contacts screen back to the registration. */
    private void saveContacts(ContactsActivity contacts)
    {
        assertTrue(contacts.isFinishing());
        finish(contacts, registration);
    }

    /** Closes the registration and syncs construction. */
    private void closeAndSync()
    {
        registration.onBackPressed();
        finish(registration, opener);
        click(construction, R.id.constructionmain_toolbar_sync);
        runSync(construction);
    }

    @Test
    public void registrationIsAssignedToACompanysUserForADateRangeAndTheAssignmentReachesTheStandIn()
    {
        openNewDefect("Loose railing");
        ContactsActivity contacts = openContacts(R.id.btnContacts);
        tickUser(contacts, "Bo");
        // The assigned company's calendar opens the execution range; pick it and confirm.
        ExpandableListView list = contacts.findViewById(R.id.contacts_list);
        list.getExpandableListAdapter().getGroupView(pipeFitters(contacts), true, null, list)
                .findViewById(R.id.contacts_list_company_calendar).performClick();
        LocalDate from = LocalDate.now().plusDays(2);
        LocalDate to = LocalDate.now().plusDays(9);
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_daterange_date_end)).updateDate(to.getYear(), to.getMonthOfYear() - 1, to.getDayOfMonth());
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_daterange_date_start)).updateDate(from.getYear(), from.getMonthOfYear() - 1, from.getDayOfMonth());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_daterange_button_ok).performClick();
        ShadowLooper.idleMainLooper();
        // A new defect is assigned to its creator: OK asks before changing the recipient.
        click(contacts, R.id.contacts_button_ok);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        saveContacts(contacts);
        closeAndSync();

        JsonObject saved = rowsOf("Registration", "Description", "Loose railing").get(0);
        assertEquals(32, saved.get("AssignedCompanyId").getAsInt());
        assertEquals("/Date(" + from.toDateTimeAtStartOfDay().getMillis() + ")/", saved.get("ExecutionFrom").getAsString());
        assertEquals("/Date(" + to.toDateTimeAtStartOfDay().getMillis() + ")/", saved.get("ExecutionTo").getAsString());
        List<JsonObject> assigned = rowsOf("RegistrationAssignedUser", "RegistrationId", saved.get("Id").getAsString());
        assertEquals(1, assigned.size());
        assertEquals(BO, assigned.get(0).get("UserId").getAsString());
    }

    @Test
    public void contactsOfASyncedAssignedRegistrationShowItsCompanyTickedUsersAndDates()
    {
        registration = openRegistration(1);
        ContactsActivity contacts = openContacts(R.id.btnContacts);
        ExpandableListView list = contacts.findViewById(R.id.contacts_list);
        int group = pipeFitters(contacts);
        assertTrue(list.isGroupExpanded(group));
        assertTrue(userBox(contacts, "Bo").isChecked());
        TextView period = list.getExpandableListAdapter().getGroupView(group, true, null, list).findViewById(R.id.contacts_list_company_period);
        assertEquals(contacts.getString(R.string.companyuser_period, "08.12.2025", "15.12.2025"), period.getText().toString());
    }

    @Test
    public void forwardStatusesAreChangedAndCancelledAndTheForwardedUsersReassigned()
    {
        // Cy and Dee work for Pipe Fitters, as bo does.
        for (String[] user : new String[][] {{CY, "Cy"}, {DEE, "Dee"}}) {
            JsonObject copy = rowsOf("User", "Id", BO).get(0).deepCopy();
            copy.addProperty("Id", user[0]);
            copy.addProperty("FirstName", user[1]);
            server.put("User", copy);
        }
        // The portal lets assigned receivers set their status.
        JsonObject receiverOwn = rowsOf("Permission", "Name", "ConstructionRegistrationsForwardSenderOwn").get(0).deepCopy();
        receiverOwn.addProperty("Id", 90);
        receiverOwn.addProperty("Name", "ConstructionRegistrationsForwardReceiverOwn");
        server.put("Permission", receiverOwn);
        openNewDefect("Blocked gutter");
        String id = forwardTo("Bo", "Cy");

        // anna, the sender, approves the forwarded registration and takes that back.
        toggleTwice(R.id.registration_status_button_forward_sender_approve, R.id.registration_status_label_date_forwardsender, "Anna");
        // Forwarding again opens the forward with bo and cy ticked; dee replaces cy.
        forwardTo("Cy", "Dee");
        closeAndSync();

        // bo, a receiver, completes the registration and takes that back.
        openAsBo("Blocked gutter");
        toggleTwice(R.id.registration_status_button_forward_recipient_complete, R.id.registration_status_label_date_forwardrecipient, "Bo");
        closeAndSync();

        List<JsonObject> sent = commandsOn(id);
        assertEquals(List.of("ForwardRegistration", "ChangeForwardSenderStatus", "CancelForwardSenderStatus", "ReassignForwardedUsersOnRegistration",
                "ChangeForwardReceiverStatus", "CancelForwardReceiverStatus"), types);
        assertEquals(List.of(BO, CY), List.of(sent.get(0).getAsJsonArray("ForwardReceiverIds").get(0).getAsString(),
                sent.get(0).getAsJsonArray("ForwardReceiverIds").get(1).getAsString()));
        assertEquals("Done", sent.get(1).get("DesiredState").getAsString());
        assertEquals(DEE, sent.get(3).getAsJsonArray("NewUserIds").get(0).getAsString());
        assertEquals(CY, sent.get(3).getAsJsonArray("RemoveUserIds").get(0).getAsString());
        assertEquals("Completed", sent.get(4).get("DesiredState").getAsString());
        assertEquals(BO, sent.get(5).get("UserId").getAsString());
        // The sync brings back the forward as the stand-in left it: no status, bo and dee.
        Forward forward = new ForwardReader().findForward(UUID.fromString(id));
        assertEquals(RegistrationStatus.None, forward.CurrentStatus);
        assertEquals(2, forward.Assignees.size());
    }

    @Test
    public void aForwardTheStandInRefusesShowsTheSyncErrorAndIsSentAgainByTheNextSync()
    {
        openNewDefect("Cracked sill");
        String id = forwardTo("Bo");
        registration.onBackPressed();
        finish(registration, construction);

        click(construction, R.id.constructionmain_toolbar_sync);
        server.failNext("/registrations/synchronize", 400);
        SyncActivity sync = startSync(construction);
        // The sync screen shows the refusal, stays open and offers to run again.
        waitFor(() -> ((TextView) sync.findViewById(R.id.sync_label)).getText().toString().equals(sync.getString(R.string.login_network_error)));
        assertFalse(sync.isFinishing());
        assertTrue(sync.findViewById(R.id.sync_button_ok).isEnabled());
        assertTrue(commandsOn(id).isEmpty());

        // The forward stays on the device: the sync run again sends it.
        click(sync, R.id.sync_button_ok);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Robolectric.buildService(SyncService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        waitFor(sync::isFinishing);
        commandsOn(id);
        assertEquals(List.of("ForwardRegistration"), types);
    }

    /** Taps a forward status button on and off again: the status line names who set it, then is empty. */
    private void toggleTwice(int button, int label, String name)
    {
        TextView line = registration.findViewById(label);
        click(registration, button);
        assertTrue(line.getText().toString(), line.getText().toString().contains(" by " + name));
        click(registration, button);
        assertEquals("", line.getText().toString());
    }

    /** The bodies of the commands the stand-in got for a registration, in order; their types go to types. */
    private List<JsonObject> commandsOn(String registrationId)
    {
        List<JsonObject> bodies = new ArrayList<>();
        types.clear();
        for (JsonObject command : server.commands()) {
            JsonObject body = command.getAsJsonObject("CommandBody");
            if (body.get("RegistrationId").getAsString().equals(registrationId)) {
                types.add(command.get("CommandType").getAsString());
                bodies.add(body);
            }
        }
        return bodies;
    }

    // Helpers copied from RegistrationTest's way of opening screens.
}
