/*
 * Presses each start-screen button in turn and checks the activity class it starts, pairing
 * buttons and screens by index.
 */
package com.cynetor.sutra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void eachButtonStartsItsScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] buttons = {R.id.button_catalog, R.id.button_next, R.id.button_bookmark, R.id.button_showdictsearch,
				R.id.button_aboutus, R.id.button_why, R.id.button3};
		Class<?>[] screens = {View_catalog.class, View_search.class, View_bookmarks.class, View_dictsearch.class,
				View_aboutus.class, View_why.class, note_Credit.class};
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			// getNextStartedActivity takes the intent off the queue, so each check sees only the
			// latest click.
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
