/*
 * Subclasses implement one abstract step that parses a source string for a given device type into
 * a SetupMap.
 */
package com.htc.setup;

import com.htc.common.Definition;

public abstract class DiffFileParser {

	/**
	 * SetupMap is returned without type arguments, so raw-type warnings are suppressed here.
	 */
	@SuppressWarnings("rawtypes")
	public abstract SetupMap parse(String from, Definition.DeviceType diffFileType);

}
