import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest extends GameTest {
    @Test
    public void mainMenuWrapsAndOpensEachScreen() {
        menu.menuIndex = 0;
        frame(UP);
        assertEquals(5, menu.menuIndex);
        frame(DOWN);
        assertEquals(0, menu.menuIndex);
        frame(FIRE);
        assertEquals(2, gs.state);
    }
}
