package com.briteTor.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The series of one category.
 */
public class SeriesActivitNewFlowSubCat extends AppCompatActivity {
}
