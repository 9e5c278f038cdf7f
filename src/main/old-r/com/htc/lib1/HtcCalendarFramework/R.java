package com.htc.lib1.HtcCalendarFramework;

public final class R {
	public static final class array {
		public static final int htc_LunarHolidays = 2131230736;
		public static final int htc_LunarHolidays_date = 2131230737;
		public static final int htc_SolarHolidays = 2131230734;
		public static final int htc_SolarHolidays_date = 2131230735;
		public static final int htc_mCnDays = 2131230728;
		public static final int htc_mCnDaysSmall = 2131230729;
		public static final int htc_mCnGans = 2131230730;
		public static final int htc_mCnMonths = 2131230727;
		public static final int htc_mCnZhis = 2131230731;
		public static final int htc_mCnZodiacs = 2131230732;
		public static final int htc_mSolarTerms = 2131230733;
		public static final int repeat_by_nth_fri = 2131230725;
		public static final int repeat_by_nth_mon = 2131230721;
		public static final int repeat_by_nth_sat = 2131230726;
		public static final int repeat_by_nth_sun = 2131230720;
		public static final int repeat_by_nth_thurs = 2131230724;
		public static final int repeat_by_nth_tues = 2131230722;
		public static final int repeat_by_nth_wed = 2131230723;
		public static final int htc_Japanease_Holidays = 0x7f080013;
		public static final int htc_Japanease_Holidays_date = 0x7f080012;
	}

	public static final class drawable {
		public static final int ic_launcher = 2130837827;
	}
	public static final class plurals {
		public static final int endByCount = 2131361793;
		public static final int weekly = 2131361792;
		public static final int recurrence_interval_daily = 2131361794;
		public static final int recurrence_interval_weekly = 2131361795;
		public static final int recurrence_interval_monthly = 2131361796;
		public static final int recurrence_interval_yearly = 2131361797;
	}
	public static final class string {
		public static final int app_name_htccalendarframwork = 2131296256;
		public static final int every_weekday = 2131296257;
		public static final int monthly_on_day_count = 2131296258;
		public static final int monthly = 2131296260;
		public static final int yearly_plain = 2131296259;
		public static final int tm_daily = 2131296261;
	}
}
