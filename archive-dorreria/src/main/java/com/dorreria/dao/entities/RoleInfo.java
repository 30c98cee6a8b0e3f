package com.dorreria.dao.entities;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A row of the roles table; only its id is read, and id "2" is refused at login.
 */
@Entity
@Table(name = "roles")
public class RoleInfo {

    @Id
    private String id;

    public String getId() {
        return id;
    }
}
