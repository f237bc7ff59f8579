/*
 * Checks that ResourceIdLoader.loadResourceIds fills the static holders LayoutIds, ViewIds,
 * StringIds and DrawableIds from the app's resources by name. The holders are only usable after
 * that call, so it runs first.
 */
package com.nd.commplatform.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdLoaderTest {

	@Test
	public void fillsTheHoldersByResourceNameFromTheAppPackage() {
		Context ctx = RuntimeEnvironment.getApplication();
		ResourceIdLoader.loadResourceIds(ctx);
		// Each loaded id resolves to a real resource: the layout inflates and contains its view,
		// the string has its text, and the drawable exists.
		View bar = LayoutInflater.from(ctx).inflate(LayoutIds.nd3BottomBar, null);
		assertNotNull(bar.findViewById(ViewIds.nd3MessageCount));
		assertEquals("首页", ctx.getString(StringIds.nd3CategoryHome));
		assertNotNull(ctx.getDrawable(DrawableIds.nd3Mainpage2));
	}
}
