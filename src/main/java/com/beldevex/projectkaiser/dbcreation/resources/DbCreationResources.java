package com.beldevex.projectkaiser.dbcreation.resources;

/*
 * Anchor class for locating resources in this package.
 */
public class DbCreationResources {

}
