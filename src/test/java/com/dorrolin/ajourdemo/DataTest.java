/*
 * Robolectric tests that drive the app's data layer directly rather than through screens. Each
 * test first calls logInToDatabases, which opens the system database, stores a system and a user
 * in it, sets both on the application and then opens that user's own database. Registrations built
 * by newRegistration and the user row from storeMe then go through RegistrationStore,
 * BlueprintFileRepo and UserTable. The tests check the exact listener events of a migration, round
 * trips of rows and of a saved filter, and the SQL arguments a filter produces.
 */
package com.dorrolin.ajourdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.data.access.BlueprintFileRepo;
import app.data.access.RegistrationStore;
import app.data.dao.AjourSystemTable;
import app.data.dao.AuthorizedUserDao;
import app.data.dao.UserTable;
import app.data.prefs.QueryArgs;
import app.db.DatabaseListener;
import app.filter.registration.RegistrationFilter;
import app.filter.registration.RegistrationFilter2;
import app.filter.registration.RegistrationFilterQuery;
import app.filter.registration.SqlClause;

import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.AjourSystem;
import com.dorrolin.ajourdemo.dto.AuthorizedUser;
import com.dorrolin.ajourdemo.dto.Registration;
import com.dorrolin.ajourdemo.dto.RegistrationComment;
import com.dorrolin.ajourdemo.dto.RegistrationCoordinate;
import com.dorrolin.ajourdemo.dto.RegistrationStatus;
import com.dorrolin.ajourdemo.dto.User;
import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Issue 3: the user database as a login opens it, registrations stored and read back through the
 * stores and DAOs, and the saved registration filter.
 */
@RunWith(RobolectricTestRunner.class)
public class DataTest extends AppTest
{
    /**
     * Customer property id shared by the stored user, every registration, the coordinate and each
     * filter, so the property conditions in the queries match these rows.
     */
    private static final int PROPERTY = 5;
    /**
     * Company of the stored user; the round-trip test expects a new registration created by this
     * user to come back with this company assigned.
     */
    private static final int COMPANY = 17;

    /** Records what the database helpers tell their listener, as LoginPresenter hears it. */
    private static class Listener implements DatabaseListener
    {
        /**
         * Callbacks are appended in the order they arrive, and the migration test compares this
         * whole list, so order and count both matter.
         */
        final List<String> events = new ArrayList<>();

        /**
         * Each event is recorded as its name, then the tag, then the initial flag; the waits show
         * tag 0 for the system database and 1 for the user database, e.g. "started 1 true".
         */
        public void onReady(int tag) { events.add("ready " + tag); }
        public void onUpgradeStarted(int tag, boolean initial) { events.add("started " + tag + " " + initial); }
        public void onUpgradeFinished(int tag, boolean initial) { events.add("finished " + tag + " " + initial); }
        public void onUpgradeFailed(int tag, boolean initial) { events.add("failed " + tag + " " + initial); }
    }

    /**
     * Does what a first login does to the databases: the system DB is opened and migrated, the
     * system and the user are stored in it, both are set on the application, and the user's own
     * database is opened with a listener. Returns what the listener heard once it is ready.
     */
    private static Listener logInToDatabases()
    {
        AjourApplication app = AjourApplication.getInstance();
        Listener systemListener = new Listener();
        app.openSystemDatabase(systemListener);
        // Readiness arrives through the listener, so the helper blocks until the system database
        // reports ready 0 before it writes to its tables.
        waitFor(() -> systemListener.events.contains("ready 0"));

        AjourSystem system = new AjourSystem(null, "Demo", systemAddress(), "Street 1", "123", null, null, DateTime.now());
        new AjourSystemTable().insert(system);
        // The user row points at the system through system.get_id(), which is read only after the
        // system has been inserted.
        AuthorizedUser user = new AuthorizedUser(UUID.randomUUID(), "anna", "secret", system.get_id(), null);
        new AuthorizedUserDao().insert(user);
        // The system and user are set on the application before the user database is opened, and
        // me() later reads the user's id back from the application.
        app.setSystem(system);
        app.setUser(user);

        Listener listener = new Listener();
        app.openUserDatabase(listener);
        // A failed first migration also ends the wait, so a broken upgrade shows up as a wrong
        // event list instead of a wait that never finishes.
        waitFor(() -> listener.events.contains("ready 1") || listener.events.contains("failed 1 true"));
        return listener;
    }

    /** The logged-in user's row in the user database, as the first (basic) sync stores it. */
    private static User storeMe()
    {
        User user = new User();
        user.setId(me());
        user.setFirstName("Anna");
        user.setCompanyId(COMPANY);
        user.setCustomerPropertyId(PROPERTY);
        // Needed by tests that read the user back or count rows by property; the registration and
        // filter tests call it before storing registrations created by me().
        new UserTable().insert(user);
        return user;
    }

    private static UUID me()
    {
        return AjourApplication.getCurrentUser().getId();
    }

    // ---- the jobs ----------------------------------------------------------------------------

    @Test
    public void aFreshUserDatabaseIsMigratedToTheLatestVersion()
    {
        Listener listener = logInToDatabases();
        // A fresh database reports its upgrade as initial (true), and finish comes before ready.
        assertEquals(Arrays.asList("started 1 true", "finished 1 true", "ready 1"), listener.events);
        assertEquals(60, AjourApplication.getInstance().getDatabase().getVersion());

        // The next login opens the same file: no step runs again and stored rows stay.
        storeMe();
        Listener again = new Listener();
        // Opens the same user's database a second time on the same device.
        AjourApplication.getInstance().openUserDatabase(again);
        waitFor(() -> !again.events.isEmpty());
        // Only ready 1 arrives: no started or finished event, so no migration step runs on a
        // database that is already current.
        assertEquals(Collections.singletonList("ready 1"), again.events);
        assertEquals("Anna", new UserTable().findById(me()).getFirstName());
    }

    @Test
    public void aRegistrationWithACommentAndACoordinateIsStoredAndReadBack()
    {
        logInToDatabases();
        storeMe();
        RegistrationStore store = new RegistrationStore();
        Registration registration = newRegistration(RegistrationStatus.Published);
        store.insertRegistration(registration);
        RegistrationCoordinate coordinate = new RegistrationCoordinate();
        coordinate.setFileId(UUID.randomUUID());
        coordinate.setX(120);
        coordinate.setY(340);
        coordinate.setCustomerPropertyId(PROPERTY);
        coordinate.setRegistrationId(registration.getId());
        // The coordinate is stored through the blueprint repository, not the registration store,
        // and is linked only by registration id and property.
        new BlueprintFileRepo().saveCoordinate(coordinate);
        store.createComment(registration, me(), "Crack in the wall");

        Registration read = store.findRegistrationById(registration.getId());
        assertEquals("Leaking pipe", read.getDescription());
        assertEquals(RegistrationStatus.Published, read.getStatus());
        assertEquals(me(), read.getCreatedByUserId());
        assertEquals(COMPANY, (int) read.getAssignedCompanyId());
        // The creator comes back as the first assigned user without any explicit assignUsers call.
        assertEquals(me(), store.findAssignedUsers(registration.getId()).get(0).getUserId());
        List<RegistrationComment> comments = store.findComments(registration.getId());
        assertEquals(1, comments.size());
        assertEquals("Crack in the wall", comments.get(0).getComment());
        assertEquals(me(), comments.get(0).getCreatedByUserId());
        assertEquals(1, store.countComments(registration.getId()));
        // Coordinates are listed through a filter on property and Defect type, so the coordinate
        // is found through its registration's type and property.
        List<RegistrationCoordinate> coordinates = new BlueprintFileRepo().listCoordinates(
                new RegistrationFilter().withPropertyId(PROPERTY).withRegistrationType(RegistrationTypeEnum.Defect));
        assertEquals(1, coordinates.size());
        assertEquals(coordinate.getFileId(), coordinates.get(0).getFileId());
        assertEquals(340, (int) coordinates.get(0).getY());
    }

    @Test
    public void aSavedFilterLoadsBackWithSenderAndReceiverInPlace()
    {
        logInToDatabases();
        List<UUID> senders = Collections.singletonList(UUID.randomUUID());
        List<UUID> receivers = Arrays.asList(UUID.randomUUID(), UUID.randomUUID());
        RegistrationFilter filter = new RegistrationFilter()
                .withRegistrationType(RegistrationTypeEnum.Defect).withPropertyId(PROPERTY)
                .withStatuses(Collections.singletonList(RegistrationStatus.Published))
                .withSenderUserIds(senders).withReceiverUserIds(receivers);
        // Filters are saved and loaded under the pair of property and registration type; loading
        // uses the same pair.
        RegistrationFilter2.OPTIONS.saveFilter(filter, PROPERTY, RegistrationTypeEnum.Defect);

        RegistrationFilter loaded = RegistrationFilter2.OPTIONS.loadFilter(PROPERTY, RegistrationTypeEnum.Defect);
        assertEquals(senders, loaded.getSenderUserIds());
        assertEquals(receivers, loaded.getReceiverUserIds());
        // Beyond the two id lists, the whole loaded filter must equal the saved one, so type,
        // property and statuses survive the round trip as well.
        assertEquals(filter, loaded);
    }

    // ---- rules the jobs rest on --------------------------------------------------------------

    @Test
    public void daoUpdatesAChangedEntityCountsAndDeletesByWhere()
    {
        logInToDatabases();
        UserTable users = new UserTable();
        User user = storeMe();
        user.setFirstName("Berit");
        users.update(user);
        assertEquals("Berit", users.findById(user.getId()).getFirstName());
        // countRows counts the Id column over rows matching the where text, with QueryArgs
        // supplying the value for the question mark; one user has PROPERTY, so the count is 1.
        assertEquals(1, users.countRows("Id", "CustomerPropertyId = ?", QueryArgs.of(PROPERTY)));

        // Deletes by a where clause and its arguments, not by entity.
        users.delete("Id = ?", QueryArgs.of(user.getId()));
        assertNull(users.findById(user.getId()));
        assertEquals(0, users.countRows("Id", "CustomerPropertyId = ?", QueryArgs.of(PROPERTY)));
    }

    @Test
    public void aStatusAndReceiverFilterFindsOnlyMatchingRegistrations()
    {
        logInToDatabases();
        storeMe();
        RegistrationStore store = new RegistrationStore();
        // Of three registrations, two are Published and one Completed, and only the first gets the
        // receiver, so each filter condition removes a different row.
        Registration published = newRegistration(RegistrationStatus.Published);
        store.insertRegistration(published);
        Registration other = newRegistration(RegistrationStatus.Published);
        store.insertRegistration(other);
        UUID receiver = UUID.randomUUID();
        store.assignUsers(published.getId(), Collections.singletonList(receiver), PROPERTY);
        store.insertRegistration(newRegistration(RegistrationStatus.Completed));

        RegistrationFilter filter = new RegistrationFilter().withPropertyId(PROPERTY)
                .withStatuses(Collections.singletonList(RegistrationStatus.Published))
                .withReceiverUserIds(Collections.singletonList(receiver));
        SqlClause where = new RegistrationFilterQuery(filter).buildWhereClause();
        // The where clause lists its arguments in order: property id, the receiver as a UUID
        // string, then the status by name.
        assertEquals(Arrays.asList(PROPERTY, receiver.toString(), "Published"), where.getArguments());
        List<Registration> found = store.findRegistrations(filter);
        assertEquals(1, found.size());
        assertEquals(published.getId(), found.get(0).getId());
        // With the receiver list set to null only property and status apply, so both Published
        // registrations count and the Completed one does not: 2.
        assertEquals(2, store.countRegistrations(filter.withReceiverUserIds(null)));
    }

    /**
     * Only creator, property, type, status and description are set, and every registration it
     * builds has the same description.
     */
    private static Registration newRegistration(RegistrationStatus status)
    {
        // As RegistrationPresenter2.createRegistration builds one.
        Registration registration = new Registration();
        registration.setCreatedByUserId(me());
        registration.setCustomerPropertyId(PROPERTY);
        registration.setRegistrationType(RegistrationTypeEnum.Defect);
        registration.setStatus(status);
        registration.setDescription("Leaking pipe");
        return registration;
    }
}
