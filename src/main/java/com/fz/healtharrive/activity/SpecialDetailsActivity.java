package com.fz.healtharrive.activity;

/**
 * 专科详情页面, under the name CourseDetailsActivity's study button starts with courseId and
 * courseType "优选课程". SpecialDetailsNewActivity, which nothing starts, already is this screen: it
 * reads courseId, loads the course and lists its lessons. This class only gives it the caller's
 * name. CourseDetailsActivity sends no courseDayCount, so the days-left text has none to show.
 */
public class SpecialDetailsActivity extends SpecialDetailsNewActivity {
}
