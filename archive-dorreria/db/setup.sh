#!/bin/sh
# Starts the local MariaDB server if it is not running, makes the database and user
# dorreria (password dorreria) and loads the schema. Safe to run again. Run as root.
set -e
cd "$(dirname "$0")"
if ! mariadb-admin ping >/dev/null 2>&1; then
    service mariadb start || (mysqld_safe >/dev/null 2>&1 &)
    for i in $(seq 30); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb -e "CREATE DATABASE IF NOT EXISTS dorreria;
    CREATE USER IF NOT EXISTS 'dorreria'@'localhost' IDENTIFIED BY 'dorreria';
    GRANT ALL PRIVILEGES ON dorreria.* TO 'dorreria'@'localhost';"
mariadb dorreria < schema.sql
