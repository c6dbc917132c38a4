package io.dcloud.feature.uniapp.ui.action;

/**
 * Stand-in for the uni-app runtime's data that a page gives a component (its attributes and style).
 */
public class AbsComponentData {
}
