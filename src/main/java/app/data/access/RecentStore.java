package app.data.access;

import java.util.List;
import java.util.UUID;

/**
 * Recent entries come back as plain strings, and each saved record is tied to a user id.
 */
public interface RecentStore extends StoreBase {
    List<String> listRecent();

    void saveRecent(String record, UUID userId);
}
