package garteto.database;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameDatabaseHelperTest {
    @Test
    public void placeholder() {
        assertTrue(true);
    }
}
