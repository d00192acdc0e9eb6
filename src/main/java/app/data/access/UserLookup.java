/*
 * Reads users from the user table and formats display names, returning a localized unknown-user
 * text when a user is missing.
 */
package app.data.access;

import app.data.dao.UserTable;
import app.data.prefs.QueryArgs;
import app.data.prefs.ResourceStrings;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.DummyUser;
import com.dorrolin.ajourdemo.dto.User;

import java.util.List;
import java.util.UUID;

public class UserLookup extends BaseStore implements UserRepository {

    private UserTable userDao = new UserTable();

    @Override
    public List<User> findUsers(Integer companyId, Integer customerPropertyId) {
        // Returns only active users of the given company and customer property.
        return userDao.queryWithColumns("CompanyId = ? AND CustomerPropertyId = ? AND Active = 1",
                QueryArgs.of(companyId, customerPropertyId));
    }

    @Override
    public String getNameById(UUID userId) {
        User user = null;
        // A null id skips the query and yields the unknown-user text.
        if (userId != null)
            user = userDao.findById(userId);
        return user != null ? formatName(user) : ResourceStrings.getString(R.string.user_unknown_user);
    }

    @Override
    public String formatName(User user) {
        // Joins the first and last name with one space.
        return user != null
                ? String.format("%s %s", user.getFirstName(), user.getLastName())
                : ResourceStrings.getString(R.string.user_unknown_user);
    }

    @Override
    public User findUserById(UUID userId) {

        User user = userDao.findById(userId);
        // Never returns null: a missing user becomes a new DummyUser.
        return user == null ? new DummyUser() : user;
    }
}
