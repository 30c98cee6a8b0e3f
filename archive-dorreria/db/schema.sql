-- The till's tables that the archive reads. Safe to load again.
CREATE TABLE IF NOT EXISTS roles (
    id VARCHAR(255) PRIMARY KEY,
    name VARCHAR(255) NOT NULL
);

INSERT IGNORE INTO roles (id, name) VALUES ('0', 'Administrator'), ('1', 'Manager'), ('2', 'Employee'), ('3', 'Guest');

CREATE TABLE IF NOT EXISTS people (
    id VARCHAR(255) PRIMARY KEY,
    name VARCHAR(255) NOT NULL,
    apppassword VARCHAR(255),
    role VARCHAR(255) NOT NULL REFERENCES roles(id)
);

-- the user the daily support code logs in as
INSERT IGNORE INTO people (id, name, apppassword, role) VALUES ('0', 'Administrator', NULL, '0');

-- written by the till at each closing
CREATE TABLE IF NOT EXISTS grand_total_period (
    id INT AUTO_INCREMENT PRIMARY KEY,
    period_cloture DATE NOT NULL,
    turnover DOUBLE NOT NULL,
    tva_5 DOUBLE NOT NULL,
    tva_10 DOUBLE NOT NULL,
    tva_20 DOUBLE NOT NULL
);
