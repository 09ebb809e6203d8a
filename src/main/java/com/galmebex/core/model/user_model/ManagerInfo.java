package com.galmebex.core.model.user_model;

import java.io.Serializable;

/**
 * The hiring side details of a Manager ("managerInfo"). The app reads none of its fields; it only
 * travels with the user, which is Java-serialised.
 */
public class ManagerInfo implements Serializable {
}
