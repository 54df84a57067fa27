package com.dortalia.ncdz.model;

/**
 * Reply of the main column requests; no member of it is read.
 */
public class NewsColumn {
}
