package com.dorreria.dao.entities;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A row of the people table; role is the roles row whose id is in its role column.
 */
@Entity
@Table(name = "people")
public class PeopleInfo {

    @Id
    private String id;
    private String apppassword;
    @ManyToOne
    @JoinColumn(name = "role")
    private RoleInfo role;

    public RoleInfo getRole() {
        return role;
    }
}
